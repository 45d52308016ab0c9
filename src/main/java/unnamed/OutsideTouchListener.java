/*
 * Lets a dialog react to touches that land outside its content area. onTouch rebuilds the content
 * bounds from the content view plus the left and top insets given at construction. Touches inside
 * are left to normal handling; touches outside are copied, rewritten and passed to
 * Dialog.onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        // This is the window touch slop, used on older platforms to place the synthetic touch
        // clearly past the window edge.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int left = this.insetLeft + findViewById.getLeft();
        int right = left + findViewById.getWidth();
        int top = this.insetTop + findViewById.getTop();
        int bottom = top + findViewById.getHeight();
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // Action 1 is ACTION_UP and 4 is ACTION_OUTSIDE, so a finger lifted outside the content is
        // reported as an outside touch.
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy becomes ACTION_DOWN at (-slop-1, -slop-1), which overrides the
        // change above; with a slop of 16 this gives (-17, -17).
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            int i = this.touchSlop;
            obtain.setLocation(-i - 1, -i - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
