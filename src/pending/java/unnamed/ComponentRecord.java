package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

/**
 * Connection record for one component. It starts disconnected, with connectionState 0 and an empty
 * pending queue.
 */
public final class ComponentRecord {
    public final ComponentName componentName;
    public final ArrayDeque pending;
    public RemoteChannel connection;
    public boolean connected;
    public int connectionState;

    public ComponentRecord(ComponentName componentName) {
        this.componentName = componentName;
        this.connected = false;
        this.pending = new ArrayDeque();
        this.connectionState = 0;
    }
}
