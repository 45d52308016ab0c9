/*
 * Immutable value holding a resolution, a crop rectangle and a rotation in degrees, with
 * value-based equality, hash and string form.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo {
    public final Size resolution;
    public final Rect cropRect;
    public final int rotationDegrees;

    /**
     * The constructor takes rotation first, then crop, then size, so callers must pass arguments
     * in that order.
     */
    public ResolutionInfo(int rotationDegrees, Rect cropRect, Size resolution) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this
                || other instanceof ResolutionInfo
                && resolution.equals(((ResolutionInfo) other).resolution)
                && cropRect.equals(((ResolutionInfo) other).cropRect)
                && rotationDegrees == ((ResolutionInfo) other).rotationDegrees;
    }

    @Override
    public final int hashCode() {
        // Folds the three fields in with multiplier 1000003 and XOR, over the same fields that
        // equals compares, so equal values always give equal hashes.
        return (((resolution.hashCode() ^ 1000003) * 1000003 ^ cropRect.hashCode()) * 1000003
                ^ rotationDegrees);
    }

    @Override
    public final String toString() {
        return "ResolutionInfoInternal{resolution=" + resolution + ", cropRect=" + cropRect + ", rotationDegrees=" + rotationDegrees + "}";
    }
}
