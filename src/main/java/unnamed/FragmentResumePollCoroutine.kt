/*
 * Repeats the conversation cleanup up to six times, over at most 2620 ms (120 + 5 × 500).
 */
package unnamed

import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.tybase.cache.UserCache
import kotlinx.coroutines.delay

/**
 * 分 6 次延时后清理会话列表：首次等待 120ms，之后每次等待 500ms。
 * Fragment 不再处于 resumed 状态或 UserCache.isLoggedOut() 为真时提前结束。
 */
suspend fun MessagePageFragment.FragmentResumePollCoroutine() {
    repeat(6) { attempt ->
        val delayMs = if (attempt == 0) 120L else 500L
        delay(delayMs)
        // The check runs after every delay, so no cleanup runs once the fragment pauses or the
        // user logs out.
        if (!isResumed || UserCache.isLoggedOut()) return
        removeLocalPrivateConversations()
        removeInvalidConversations()
    }
}
