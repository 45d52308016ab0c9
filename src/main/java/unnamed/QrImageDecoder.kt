package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dorvetor.hl.ui.social.QrScanActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

internal class QrImageDecoder(
    private val activity: QrScanActivity,
    private val uri: Uri
) {

    /**
     * Any exception, a null stream or an undecodable image all yield null.
     */
    suspend fun decode(): String? = runCatching {
        activity.contentResolver.openInputStream(uri)?.use { stream ->
            val options = BitmapFactory.Options().apply {
                // RGB_565 plus inSampleSize 2 cuts memory: a 4000x3000 image decodes as 2000x1500
                // at 2 bytes per pixel.
                inPreferredConfig = Bitmap.Config.RGB_565
                inSampleSize = 2
            }
            val bitmap = BitmapFactory.decodeStream(stream, null, options) ?: return@runCatching null
            val content = bitmap.decodeQrContent()
            bitmap.recycle()
            content
        }
    }.getOrNull()
}

/**
 * The text of the QR code in this image (ZXing), or null when none is found. ZXing's detector misses a few of the
 * codes its writer makes (such as "group:10383"); a code that fills the image is then read as a pure barcode.
 */
fun Bitmap.decodeQrContent(): String? {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    val source = RGBLuminanceSource(width, height, pixels)
    return listOf(DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE).firstNotNullOfOrNull { hint ->
        runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(hint to true)).text }.getOrNull()
    }
}
