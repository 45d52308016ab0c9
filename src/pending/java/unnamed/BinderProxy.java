/*
 * RemoteInterface implementation whose asBinder returns whatever IBinder is held in remote.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy implements RemoteInterface {
    public static RemoteInterface sDefault;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public IBinder remote;
}
