/*
 * Holds one stream's settings in final fields: resolution, dynamic range, expected frame-rate
 * range, optional implementation options and a zsl flag, compared by value. toBuilder copies these
 * fields into a StreamSpecBuilder, so a changed spec can be built without touching this one.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

public final class StreamSpec {
    /**
     * A Range from 0 to 0, shared as a single static instance.
     */
    public static final Range ZERO_RANGE = new Range(0, 0);
    public final ConfigReader implementationOptions;
    public final boolean zslDisabled;
    public final Size resolution;
    public final DynamicRangeSpec dynamicRange;
    public final Range expectedFrameRateRange;

    public StreamSpec(Size resolution, DynamicRangeSpec dynamicRange, Range expectedFrameRateRange, ConfigReader implementationOptions, boolean zslDisabled) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
        this.zslDisabled = zslDisabled;
    }

    /**
     * The builder receives the same object references, not copies of them.
     */
    public final StreamSpecBuilder toBuilder() {
        StreamSpecBuilder builder = new StreamSpecBuilder();
        builder.resolution = this.resolution;
        builder.dynamicRange = this.dynamicRange;
        builder.expectedFrameRateRange = this.expectedFrameRateRange;
        builder.implementationOptions = this.implementationOptions;
        builder.zslDisabled = this.zslDisabled;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StreamSpec)) {
            return false;
        }
        StreamSpec other = (StreamSpec) obj;
        // implementationOptions is the only field compared null-safely; a null resolution,
        // dynamicRange or frame-rate range makes equals throw NullPointerException.
        return this.resolution.equals(other.resolution) && this.dynamicRange.equals(other.dynamicRange) && this.expectedFrameRateRange.equals(other.expectedFrameRateRange) && (this.implementationOptions == null ? other.implementationOptions == null : this.implementationOptions.equals(other.implementationOptions)) && this.zslDisabled == other.zslDisabled;
    }

    @Override
    public final int hashCode() {
        // Folds each field's hash, in the order equals compares them, with XOR and multiplication
        // by 1000003. Null options contribute 0, and the flag contributes 1231 or 1237, the values
        // Boolean.hashCode uses, so equal specs hash equally.
        return ((((((((this.resolution.hashCode() ^ 1000003) * 1000003) ^ this.dynamicRange.hashCode()) * 1000003) ^ this.expectedFrameRateRange.hashCode()) * 1000003) ^ (this.implementationOptions == null ? 0 : this.implementationOptions.hashCode())) * 1000003) ^ (this.zslDisabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "StreamSpec{resolution=" + this.resolution + ", dynamicRange=" + this.dynamicRange + ", expectedFrameRateRange=" + this.expectedFrameRateRange + ", implementationOptions=" + this.implementationOptions + ", zslDisabled=" + this.zslDisabled + "}";
    }
}
