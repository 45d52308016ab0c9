package unnamed

import android.content.Context
import com.dorvetor.hl.ui.social.ChatImagePreviewActivity

/** Opens images full screen. */
object ImageViewerLauncher {
    @JvmStatic
    fun openPreview(context: Context, url: String) = ChatImagePreviewActivity.open(context, arrayListOf(url), 0)

    /** Whether this process is Xiaomi's push service (com.xiaomi.xmsf), as the push SDK copies check. */
    @JvmStatic
    fun isXmsf(context: Context): Boolean = context.packageName == "com.xiaomi.xmsf"
}
