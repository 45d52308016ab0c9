package com.dorvetor.tybase.utils

import android.widget.ImageView
import coil3.load
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.size.ViewSizeResolver
import coil3.transform.CircleCropTransformation
import coil3.transform.RoundedCornersTransformation

/**
 * Loads [data] (URL, Uri, file or resource id) into this view. [placeholder] shows while loading and on failure.
 * Circle crop: [isCircle], [circle], [isRound] or [transform]. Rounded corners: [rounded] or [isCorner] with
 * [radius]/[cornerRadius] in dp (8 dp when none is given), or a radius alone.
 */
fun ImageView.loadImg(
    data: Any?,
    placeholder: Int = 0,
    isCircle: Boolean = false,
    rounded: Boolean = false,
    radius: Int = 0,
    circle: Boolean = false,
    isRound: Boolean = false,
    transform: Boolean = false,
    isCorner: Boolean = false,
    cornerRadius: Int = 0,
    centerCrop: Boolean = false,
    fitCenter: Boolean = false,
    crossfade: Boolean = true,
    shouldResizeBitmap: Boolean = false,
) {
    if (centerCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    if (fitCenter) scaleType = ImageView.ScaleType.FIT_CENTER
    val corner = maxOf(radius, cornerRadius)
    load(data) {
        crossfade(crossfade)
        if (placeholder != 0) {
            placeholder(placeholder)
            error(placeholder)
        }
        if (isCircle || circle || isRound || transform) {
            transformations(CircleCropTransformation())
        } else if (rounded || isCorner || corner > 0) {
            transformations(RoundedCornersTransformation((if (corner > 0) corner else 8) * resources.displayMetrics.density))
        }
        // Decode at the view's size rather than the source's.
        if (shouldResizeBitmap) size(ViewSizeResolver(this@loadImg))
    }
}
