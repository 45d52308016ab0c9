/*
 * Camera zoom state with fixed bounds set at construction (max first, then min), plus a current
 * ratio and its derived linear zoom. setZoomRatio reports an out-of-range ratio and leaves both
 * values unchanged. Otherwise it stores the ratio and maps it to a linear value from 0 to 1. Until
 * the first valid call, both current values are 0.
 */
package unnamed;

public final class ZoomRatioState implements ZoomInfo {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float linearZoom;
    public float zoomRatio;

    public ZoomRatioState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    @Override
    public final float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    public final void setZoomRatio(float ratio) {
        float max = this.maxZoomRatio;
        float min = this.minZoomRatio;
        if (ratio > max || ratio < min) {
            // The error text is built from the ratio and both bounds; nothing is stored on this
            // path.
            ConnectionStatusHandler.reportError(RangeMessageFormatter.format(max, "]",
                    new StringBuilder("Requested zoomRatio ").append(ratio).append(" is not within valid range [").append(min)
                    .append(" , ")));
            return;
        }
        this.zoomRatio = ratio;
        float linear = 0.0f;
        // Equal bounds leave linear at 0; the bounds themselves map exactly to 1 and 0, so no
        // rounding creeps in at the ends.
        if (max != min) {
            if (ratio == max) {
                linear = 1.0f;
            } else if (ratio != min) {
                // Between the bounds the ratio is interpolated on its reciprocal: with min 1, max
                // 4 and ratio 2, linear is (0.5 - 1) / (0.25 - 1), about 0.667.
                float inverseMin = 1.0f / min;
                linear = (1.0f / ratio - inverseMin) / (1.0f / max - inverseMin);
            }
        }
        this.linearZoom = linear;
    }
}
