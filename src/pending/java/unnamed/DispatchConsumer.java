/*
 * A single-argument consumer that performs one of four actions on the captured target, chosen by
 * kind. It inserts text at an EditText's cursor, pushes rotation updates to output surfaces,
 * releases a surface handle, or forwards a surface result to a listener.
 */
package unnamed;

import android.text.Editable;
import android.widget.EditText;

import com.dorvetor.hl.ui.social.ChatActivity;

import java.util.Map;
import java.util.Set;

public final class DispatchConsumer implements ValueConsumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                EditText editText = (EditText) obj2;
                TextItem textItem = (TextItem) obj;
                int i = ChatActivity.DEFAULT_MODE;
                textItem.getClass();
                int selectionStart = editText.getSelectionStart();
                // EditText reports a negative selection start when there is no selection. It is
                // clamped to 0 so the text goes at the beginning.
                if (selectionStart < 0) {
                    selectionStart = 0;
                }
                Editable editableText = editText.getText();
                if (editableText != null) {
                    editableText.insert(selectionStart, textItem.text);
                    return;
                }
                return;
            case 1:
                Map map = (Map) obj2;
                RotationInfo rotationInfo = (RotationInfo) obj;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Rotation is the incoming degrees minus the output's own, with the sign
                    // flipped for mirrored outputs. For example, 90 against an output at 0 gives
                    // 90, or -90 if that output is mirrored, before within360 normalises it.
                    int i2 = rotationInfo.rotationDegrees - ((OutputConfig) entry.getKey()).rotationDegrees;
                    if (((OutputConfig) entry.getKey()).mirrored) {
                        i2 = -i2;
                    }
                    int degrees = RotationUtils.within360(i2);
                    OutputSurface surface = (OutputSurface) entry.getValue();
                    surface.getClass();
                    // One task is scheduled for each map entry, so every surface is updated
                    // separately.
                    CommonUtils.runTask(new RotationUpdateTask(surface, degrees, -1));
                }
                return;
            case 2:
                ReleaseHandle releaseHandle = (ReleaseHandle) obj2;
                SurfaceResult result = (SurfaceResult) obj;
                ResultHelper.logDebug("SurfaceViewImpl", "Safe to release surface.");
                // A null handle is allowed; in that case only the debug line is logged.
                if (releaseHandle != null) {
                    releaseHandle.release();
                    return;
                }
                return;
            default:
                ((SurfaceResultListener) obj2).onResult((SurfaceResult) obj);
                return;
        }
    }
}
