/*
 * Client-side Binder proxy for a remote upload-log callback. Each method writes an interface token
 * and its arguments into a Parcel and sends it through the remote IBinder with its own transaction
 * code. Any exception carried in the reply is rethrown.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UploadLogCallbackProxy implements UploadLogCallback {
    /**
     * Must be set before any call, because every method uses it directly.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void notifyResult(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.xiaomi.market.IUploadThirdLogServiceCallback");
            obtain.writeInt(i);
            // Transaction code 3 belongs to notifyResult, and a false return from transact raises
            // no error here.
            if (!this.remote.transact(3, obtain, obtain2, 0)) {
                // reads a static field of the stub class; the value is unused
                int i2 = UploadLogCallbackStub.initMarker;
            }
            // Rethrows an exception written by the remote side, if there is one.
            obtain2.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public final void uploadLog(Uri uri) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.xiaomi.market.IUploadThirdLogServiceCallback");
            // A leading 1 or 0 tells the receiver whether a Uri follows.
            if (uri != null) {
                obtain.writeInt(1);
                uri.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                // reads a static field of the stub class; the value is unused
                int i = UploadLogCallbackStub.initMarker;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
