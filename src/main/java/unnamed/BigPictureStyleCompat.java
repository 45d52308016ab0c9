/*
 * Static helpers that forward to the platform Notification.BigPictureStyle setters for the big
 * picture icon, its content description and whether the picture is shown while the notification is
 * collapsed.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleCompat {

    public static void setBigPicture(Notification.BigPictureStyle builder, Icon icon) {
        builder.bigPicture(icon);
    }

    /**
     * The title argument becomes the style's content description.
     */
    public static void setDescription(Notification.BigPictureStyle builder, CharSequence title) {
        builder.setContentDescription(title);
    }

    public static void setShowWhenCollapsed(Notification.BigPictureStyle builder, boolean b) {
        builder.showBigPictureWhenCollapsed(b);
    }
}
