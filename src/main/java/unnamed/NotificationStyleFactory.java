/*
 * Builds a fresh Notification.DecoratedCustomViewStyle, a platform style available from API level
 * 24.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationStyleFactory {
    public static Notification.Style createDecoratedCustomViewStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
