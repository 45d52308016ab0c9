/*
 * Decodes a QR code from an image Uri on Dispatchers.IO and then, back on the caller's coroutine
 * context, passes the text to QrScanActivity. When nothing is found, it shows a parse-failure
 * toast and resets the scan state instead.
 */
package unnamed

import android.net.Uri
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.QrScanActivity
import com.dorvetor.tybase.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QrImageParseTask(
    private val activity: QrScanActivity,
    private val uri: Uri
) {
    suspend fun run() {
        val content = withContext(Dispatchers.IO) {
            QrImageDecoder(activity, uri).decode()
        }
        if (content.isNullOrBlank()) {
            activity.getString(R.string.qr_scan_parse_fail).also(::showToast)
            activity.resetScanState()
        } else {
            activity.handleScanResult(content)
        }
    }
}
