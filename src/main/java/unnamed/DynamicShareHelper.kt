package unnamed

import android.content.Context
import android.content.Intent
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Opens a post's detail, handing over the row so its header shows before the detail loads. */
object DynamicShareHelper {
    fun openDetail(context: Context, item: DynamicFeedItem, focusComment: Boolean) {
        context.startActivity(
            Intent(context, DynamicDetailActivity::class.java)
                .putExtra("feed_id", item.id)
                .putExtra("focus_comment", focusComment)
                .putExtra("feed_item", Json.encodeToString(item)),
        )
    }
}
