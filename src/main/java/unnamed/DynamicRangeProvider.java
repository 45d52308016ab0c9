package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Set;

/**
 * Interface to tell a class must provide a {@link DynamicRangeProfiles}.
 */
public interface DynamicRangeProvider {
    DynamicRangeProfiles getDynamicRangeProfiles();

    /**
     * Returns the profiles supported for the given dynamic range.
     */
    Set getSupportedProfiles(DynamicRange dynamicRange);

    Set getAllProfiles();
}
