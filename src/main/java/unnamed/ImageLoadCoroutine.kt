package unnamed

import coil3.ImageLoader
import coil3.request.ImageRequest

/**
 * 使用 Coil 加载图片
 */
suspend fun ImageLoader.loadImage(request: ImageRequest) = execute(request)
