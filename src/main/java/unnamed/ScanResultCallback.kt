package unnamed

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.dorvetor.hl.ui.social.QrScanActivity
import kotlinx.coroutines.launch

/** The image picked for decoding (kind 1): its code is read, and no pick turns scanning back on. */
class ScanResultCallback(val activity: QrScanActivity, val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        if (result == null) {
            activity.resetScanState()
            return
        }
        activity.lifecycleScope.launch { QrImageParseTask(activity, result).run() }
    }
}
