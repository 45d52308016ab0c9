/*
 * Draws successive text runs on a canvas at a moving cursor, filling and stroking them as the
 * current style allows. After each run, the x position advances by the run's measured width.
 */
package unnamed;

import android.graphics.Canvas;

public class TextRunDrawer extends EmojiState {
    public final TextRenderer paintState;
    public float cursorX;
    public float baselineY;

    public TextRunDrawer(TextRenderer renderer, float startX, float startY) {
        this.paintState = renderer;
        this.cursorX = startX;
        this.baselineY = startY;
    }

    @Override
    public void drawRun(String run) {
        Canvas canvas = (Canvas) this.paintState.canvas;
        if (this.paintState.shouldRender()) {
            if (((RenderStyle) this.paintState.state).drawFill) {
                canvas.drawText(run, this.cursorX, this.baselineY, ((RenderStyle) this.paintState.state).fillPaint);
            }
            if (((RenderStyle) this.paintState.state).drawStroke) {
                canvas.drawText(run, this.cursorX, this.baselineY, ((RenderStyle) this.paintState.state).strokePaint);
            }
        }
        // The cursor advances even when rendering is off, so later runs keep their positions. The
        // width comes from the fill paint even when only the stroke is drawn.
        this.cursorX += ((RenderStyle) this.paintState.state).fillPaint.measureText(run);
    }
}
