package unnamed;

/** Looks up camcorder profiles by camera and quality. */
public interface CamcorderProfileSource {
    android.media.CamcorderProfile getCamcorderProfile(int cameraId, int quality);

    boolean hasCamcorderProfile(int cameraId, int quality);
}
