/*
 * Mutable size record. setSize always stores the requested pair as pending and updates width and
 * height, exchanging the two when swapped is set.
 */
package unnamed;

public final class SizeTracker {
    public int height;
    public boolean hasPending;
    public int pendingWidth;
    public int pendingHeight;
    public int spareY;
    public boolean swapped;
    public int width;
    public int spareX;

    public final void setSize(final int width, final int height) {
        this.pendingWidth = width;
        this.pendingHeight = height;
        this.hasPending = true;
        if (this.swapped) {
            // Integer.MIN_VALUE means leave that side unchanged. For example, with swapped true,
            // setSize(100, MIN_VALUE) sets height to 100 and keeps width, while the pending fields
            // still record both values as given.
            if (height != Integer.MIN_VALUE) {
                this.width = height;
            }

            if (width != Integer.MIN_VALUE) {
                this.height = width;
            }
        } else {
            if (width != Integer.MIN_VALUE) {
                this.width = width;
            }

            if (height != Integer.MIN_VALUE) {
                this.height = height;
            }
        }
    }
}
