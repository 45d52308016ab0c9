/*
 * Serves images for `Html` text. `getDrawable` returns a light-gray 16:9 placeholder of screen
 * width at once, and a coroutine in `MainScope` loads the real image with Coil. When the image
 * loads, it is swapped into the returned `PlaceholderDrawable`, and the `TextView` text is set
 * again so the layout is redone. The scope is cancelled on destroy only when the context is a
 * `LifecycleOwner`.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil3.asDrawable
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Scale
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlaceholderImageGetter(
    val context: Context,
    val textView: TextView
) : Html.ImageGetter {

    private val scope = MainScope()
    private val placeholderColor = 0xFFE0E0E0.toInt()
    /**
     * Screen width in pixels, read once on first use; it sizes both the placeholder and the image
     * request.
     */
    private val maxWidth by lazy {
        context.resources.displayMetrics.widthPixels
    }

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.cancel()
            }
        })
    }

    override fun getDrawable(source: String?): Drawable {
        val defaultDrawable = ColorDrawable(placeholderColor).apply {
            val width = maxWidth
            // 16:9 height with integer division, e.g. width 1080 gives 9720 / 16 = 607.
            val height = (width * 9) / 16
            setBounds(0, 0, width, height)
        }

        val finalDrawable = PlaceholderDrawable(defaultDrawable, maxWidth)

        // A null or blank source gets only the gray placeholder and starts no load.
        if (!source.isNullOrBlank()) {
            scope.launch {
                try {
                    val task = ImageRequest.Builder(context)
                        .data(source)
                        .size(maxWidth, (maxWidth * 9) / 16)
                        .scale(Scale.FIT)
                        .build()

                    val result = context.imageLoader.execute(task)

                    if (result is SuccessResult) {
                        val drawable = result.image.asDrawable(context.resources).apply {
                            val image = result.image
                            val width = image.width
                            val height = image.height
                            // Bounds use the decoded image's own pixel size, not the request box.
                            setBounds(0, 0, width, height)
                        }

                        finalDrawable.update(drawable)
                        // Re-assign the text so the TextView re-measures with the loaded image
                        textView.text = textView.text
                    }
                } catch (_: Exception) {
                }
            }
        }

        // Returned before the load finishes; the coroutine later updates this same object.
        return finalDrawable
    }
}
