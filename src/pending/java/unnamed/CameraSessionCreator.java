/*
 * Creates a camera capture session from a request's wrapped SessionConfiguration, using the device
 * held by the base class.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

public final class CameraSessionCreator extends SessionBase {
    public CameraSessionCreator(CameraDevice cameraDevice, CameraCallbacks callbacks) {
        super(cameraDevice, callbacks);
    }

    @Override
    public final void createSession(SessionRequest request) throws CameraSessionException {
        // unwrap must yield a SessionConfiguration, or the cast throws ClassCastException.
        SessionConfiguration sessionConfiguration = (SessionConfiguration) request.configuration.unwrap();
        try {
            ((CameraDevice) this.device).createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            // Access failures reach callers as the checked CameraSessionException.
            throw new CameraSessionException(e);
        }
    }
}
