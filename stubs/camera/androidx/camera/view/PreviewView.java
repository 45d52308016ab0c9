// Stand-in for androidx.camera.view.PreviewView (CameraX camera-view, not served by Maven Central):
// the camera preview is a device, so this is a plain dark frame with no camera behind it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(24, 24, 24));
    }
}
