/*
 * Fetches the image behind a placeholder drawable shown in a TextView. The source becomes a full
 * URL and is loaded with Coil's singleton loader on Dispatchers.IO. The result is then fitted to
 * the placeholder's maxWidth and swapped in, and the TextView is refreshed so the new bounds show.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.dorvetor.tybase.utils.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImage(source: String, getter: PlaceholderImageGetter, container: PlaceholderDrawable) {
    val result = try {
        // Sources that do not start with "http" count as relative and are expanded by
        // UrlUtils.fullUrl; both http and https pass through unchanged.
        val url = if (!source.startsWith("http")) UrlUtils.fullUrl(source) else source
        val loader = SingletonImageLoader.get(getter.context)
        // Turning off hardware bitmaps means the image is decoded as a software bitmap for
        // toBitmap below.
        val request = ImageRequest.Builder(getter.context).data(url).allowHardware(false).build()
        withContext(Dispatchers.IO) { loader.execute(request) }
    } catch (e: Throwable) {
        // Any failure while building or running the request leaves the placeholder untouched.
        return
    }
    try {
        val bitmap = result.image?.toBitmap() ?: return
        val context = getter.context
        val textView = getter.textView
        val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
        val width = container.maxWidth
        container.innerDrawable = bitmapDrawable
        // A drawable with no intrinsic size falls back to the full width and a 16:9 height, so a
        // maxWidth of 1080 gives 1080 x 607.
        val imageWidth = bitmapDrawable.intrinsicWidth.takeIf { it > 0 } ?: width
        val imageHeight = bitmapDrawable.intrinsicHeight.takeIf { it > 0 } ?: (width * 9 / 16)
        // Scale down to the available width, never up.
        val scale = if (imageWidth > width) width.toFloat() / imageWidth else 1.0f
        // For example, maxWidth 1080 and a 2160 x 1440 image give a scale of 0.5 and bounds of
        // 1080 x 720, while a 500 x 300 image keeps a scale of 1.
        val scaledWidth = (imageWidth * scale).toInt()
        val scaledHeight = (imageHeight * scale).toInt()
        // The container and the inner drawable get the same bounds, so the placeholder's box
        // matches the drawn image.
        container.setBounds(0, 0, scaledWidth, scaledHeight)
        bitmapDrawable.setBounds(0, 0, scaledWidth, scaledHeight)
        container.invalidateSelf()
        // Reassigning the text makes the TextView lay out again and pick up the container's new
        // size; invalidate alone only repaints.
        textView.text = textView.text
        textView.invalidate()
    } catch (e: Throwable) {
        // A failed load keeps the placeholder.
    }
}
