/*
 * Declares what a camera2 capture session is built from (target surfaces, session type, executor
 * and state callback) plus a repeating request, a tag and a settable capture callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

public interface CaptureSessionHolder {
    List getSurfaces();

    int getSessionType();

    Executor getExecutor();

    CameraCaptureSession.StateCallback getStateCallback();

    void setRepeatingRequest(CaptureRequest arg1);

    void setCallback(CaptureCallback arg1);

    Object getTag();

    CaptureCallback getCallback();
}
