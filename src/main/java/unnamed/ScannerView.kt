package unnamed

import android.view.View

/**
 * The scanner over the camera preview. The camera is a device: the preview here is a stand-in
 * that delivers no frames, so codes come from picked images (QrImageDecoder). The torch state is
 * kept for the flash button.
 */
class ScannerView(val preview: View) {
    /** Whether decoded codes are taken; off while a result is being handled. */
    @JvmField var scanEnabled = true
    private var torchOn = false

    fun isTorchOn(): Boolean = torchOn

    fun setTorchOn(on: Boolean) {
        torchOn = on
    }
}
