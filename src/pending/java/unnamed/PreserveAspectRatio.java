/*
 * An immutable pair of an alignment and an integer scale mode, with NONE and MEET as shared
 * instances.
 */
package unnamed;

public final class PreserveAspectRatio {
    public static final PreserveAspectRatio NONE = new PreserveAspectRatio(AspectAlignment.none, 0);
    public static final PreserveAspectRatio MEET = new PreserveAspectRatio(AspectAlignment.xMidYMid, 1);
    public final AspectAlignment align;
    public final int scaleMode;

    public PreserveAspectRatio(AspectAlignment align, int scaleMode) {
        this.align = align;
        this.scaleMode = scaleMode;
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true only for the same object, or for an object of exactly this class whose
        // alignment (compared by reference) and scale mode are both equal.
        if (this != obj) {
            if (obj != null) {
                Class cls = obj.getClass();
                if (PreserveAspectRatio.class == cls) {
                    PreserveAspectRatio o = (PreserveAspectRatio) obj;
                    if (this.align == o.align && this.scaleMode == o.scaleMode) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final String toString() {
        int i = this.scaleMode;
        // Mode 1 appends "meet", mode 2 appends "slice", and any other value, including the 0 used
        // by NONE, appends "null".
        return "" + this.align + " " + (i != 1 ? i != 2 ? "null" : "slice" : "meet");
    }
}
