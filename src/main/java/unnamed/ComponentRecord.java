/*
 * Mutable record for one component: its name, a queue of pending items, a side-channel connection
 * and connection flags. A new record starts unconnected, with an empty queue and state 0.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class ComponentRecord {
    public final ComponentName componentName;
    public final ArrayDeque pending;
    public INotificationSideChannel connection;
    public boolean connected;
    public int connectionState;

    public ComponentRecord(ComponentName componentName) {
        this.componentName = componentName;
        this.connected = false;
        this.pending = new ArrayDeque();
        this.connectionState = 0;
    }
}
