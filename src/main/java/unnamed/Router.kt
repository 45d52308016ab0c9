package unnamed

import android.content.Context
import android.content.Intent
import com.dorvetor.hl.ui.social.ChatDetailActivity

/** Opens a user's detail page by uid, as someone met outside a chat (not yet a friend). */
object Router {
    fun startUserDetail(uid: Long, context: Context) {
        context.startActivity(
            Intent(context, ChatDetailActivity::class.java)
                .putExtra("extra_uid", uid)
                .putExtra("extra_from_chat", false)
        )
    }
}
