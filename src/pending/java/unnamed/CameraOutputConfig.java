/*
 * Wraps a camera2 OutputConfiguration in an implementation chosen by SDK level. Equality and
 * hashing are delegated to that wrapper, so two configs match when their wrappers match.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class CameraOutputConfig {
  public final OutputConfigBase impl;

  public CameraOutputConfig(int surfaceGroupId, Surface surface) {
    int sdkInt = Build.VERSION.SDK_INT;
    // Thresholds are checked from newest down; for example, SDK 30 fails the 33 check and takes
    // the 28 branch.
    if (sdkInt >= 33) {
      this.impl = new OutputConfigApi33(new OutputConfiguration(surfaceGroupId, surface));
    } else if (sdkInt >= 28) {
      this.impl = new OutputConfigApi28(new OutputParamsApi28(new OutputConfiguration(surfaceGroupId, surface)));
    } else if (sdkInt >= 26) {
      this.impl = new OutputConfigApi26(new OutputParamsApi26(new OutputConfiguration(surfaceGroupId, surface)));
    } else {
      this.impl = new OutputConfigBase(new OutputParamsBase(new OutputConfiguration(surfaceGroupId, surface)));
    }
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof CameraOutputConfig && this.impl.equals(((CameraOutputConfig)other).impl);
  }

  @Override
  public final int hashCode() { return this.impl.hashCode(); }

  /**
   * Wraps an already chosen implementation without any SDK check.
   */
  public CameraOutputConfig(OutputConfigBase impl) {
    this.impl = impl;
  }
}
