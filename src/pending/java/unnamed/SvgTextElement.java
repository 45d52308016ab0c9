/*
 * Accumulates the geometry of a run of text. Each string passed to G moves a horizontal cursor
 * forward by the paint's measured width. When renderer.c0() is true, G also appends that string's
 * glyph outlines to a Path (mode 0) or unions its bounds into a RectF (mode 1). The constructor
 * chosen fixes the mode. q decides whether a child node is visited as ordinary content and handles
 * textPath children itself.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public final class SvgTextElement extends ab {


    public final float baselineY;

    public final int mode;
    public final xp1 renderer;
    // A Path in mode 0, a RectF otherwise.
    public final Object bounds;
    /**
     * The cursor grows after each string so that runs sit one after another; starting at 10 with
     * widths 20 and 5, the next run starts at 35.
     */
    public float cursorX;

    public SvgTextElement(xp1 renderer, float cursorX, float baselineY) {
        this.mode = 1;
        this.renderer = renderer;
        this.bounds = new RectF();
        this.cursorX = cursorX;
        this.baselineY = baselineY;
    }

    @Override
    public final void G(String str) {
        switch (this.mode) {
            case 0:
                if (this.renderer.c0()) {
                    Path textPath = new Path();
                    ((vp1) this.renderer.d).d.getTextPath(str, 0, str.length(), this.cursorX, this.baselineY, textPath);
                    ((Path) this.bounds).addPath(textPath);
                }
                // The cursor moves even when c0() is false, so a skipped run still takes up
                // horizontal space.
                this.cursorX = ((vp1) this.renderer.d).d.measureText(str) + this.cursorX;
                break;
            default:
                if (this.renderer.c0()) {
                    // getTextBounds measures relative to the origin and the baseline, so the
                    // offset below places the rectangle at the current cursor and baseline.
                    Rect rect = new Rect();
                    ((vp1) this.renderer.d).d.getTextBounds(str, 0, str.length(), rect);
                    RectF textBounds = new RectF(rect);
                    textBounds.offset(this.cursorX, this.baselineY);
                    ((RectF) this.bounds).union(textBounds);
                }
                this.cursorX += ((vp1) this.renderer.d).d.measureText(str);
        }
    }

    @Override
    public final boolean q(ip1 child) {
        switch (this.mode) {
            case 0:
                // In Path mode, textPath children are refused with a warning and are not visited.
                if (child instanceof jp1) {
                    Log.w("SVGAndroidRenderer", "Using <textPath> elements in a clip path is not supported.");
                    return false;
                }
                return true;
            default:
                // In bounds mode, the referenced path is looked up by id and transformed by its
                // element's matrix if one is set, and its bounds are unioned in. A missing
                // reference is only reported. In either case false is returned, so the textPath is
                // not walked as ordinary content.
                if (child instanceof jp1) {
                    jp1 pReference = (jp1) child;
                    vo1 rdirect = child.a.d(pReference.n);
                    if (rdirect == null) {
                        xp1.s("TextPath path reference '%s' not found", pReference.n);
                    } else {
                        go1 pathElement = (go1) rdirect;
                        Path pDirect = new rp1(pathElement.o).a;
                        Matrix transform = pathElement.n;
                        if (transform != null) {
                            pDirect.transform(transform);
                        }
                        RectF pathBounds = new RectF();
                        pDirect.computeBounds(pathBounds, true);
                        ((RectF) this.bounds).union(pathBounds);
                    }
                    return false;
                }
                return true;
        }
    }

    /**
     * Path mode: glyph outlines are appended to the Path passed in by the caller, and this object
     * changes that Path in place.
     */
    public SvgTextElement(xp1 renderer, float cursorX, float baselineY, Path path) {
        this.mode = 0;
        this.renderer = renderer;
        this.cursorX = cursorX;
        this.baselineY = baselineY;
        this.bounds = path;
    }
}
