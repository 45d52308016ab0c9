/*
 * Refreshes the message page's conversations on a short delay. It waits 260 ms, then reloads
 * visible items and asks the RongIM client for private and group conversations. If fetchServer is
 * set, it waits another 360 ms before fetching home data from the server. The fragment state is
 * checked again after each delay, because the page may pause or the user may log out while the
 * coroutine is suspended.
 */
package unnamed

import com.drake.brv.utils.bindingAdapter
import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.tybase.cache.UserCache
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.delay

class ConversationRefresher(
    private val fragment: MessagePageFragment,
    private val fetchServer: Boolean
) {

    /**
     * 延迟后刷新本地会话列表，需要时再拉取服务端首页数据
     */
    suspend fun refresh() {
        delay(260L)
        if (!fragment.isResumed) {
            return
        }

        if (UserCache.isLoggedOut()) {
            return
        }

        if (!fragment.dataLoaded) {
            return
        }

        fragment.refreshVisibleItems()
        if (fragment.isResumed && !UserCache.isLoggedOut()) {
            val list = fragment.binding.rvConversation
            // A lookup that throws is treated as no adapter, so the conversation query is skipped.
            val adapter = runCatching { list.bindingAdapter }.getOrNull()
            if (adapter != null) {
                try {
                    // Any exception from the query is swallowed, so the optional server fetch
                    // below still runs.
                    RongIMClient.getInstance().getConversationList(
                        ConversationListCallback(fragment, adapter),
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP
                    )
                } catch (e: Throwable) {
                    // 获取会话列表失败时忽略
                }
            }
        }

        if (fetchServer) {
            delay(360L)
            if (fragment.isResumed && !UserCache.isLoggedOut() && fragment.dataLoaded) {
                fragment.viewModel.fetchHome()
            }
        }
    }
}
