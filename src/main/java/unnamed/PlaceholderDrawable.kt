package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * An image in a notice's HTML: it draws the placeholder until the loaded image replaces it, and
 * takes the replacement's bounds.
 */
class PlaceholderDrawable(var innerDrawable: Drawable, val maxWidth: Int) : Drawable() {
    init {
        bounds = innerDrawable.bounds
    }

    fun update(drawable: Drawable) {
        innerDrawable = drawable
        bounds = drawable.bounds
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) = innerDrawable.draw(canvas)

    override fun setAlpha(alpha: Int) {
        innerDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        innerDrawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
