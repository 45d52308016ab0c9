/*
 * Suspends for retryDelayMs, then reloads fetchCount history entries only if the activity is not
 * finishing or destroyed by then.
 */
package unnamed

import com.dorvetor.hl.ui.social.ChatRoomActivity
import kotlinx.coroutines.delay

/** 延迟后重试加载群聊历史消息 */
class RetryHistoryLoad(private val retryDelayMs: Long, private val activity: ChatRoomActivity, private val fetchCount: Int) {
    suspend operator fun invoke() {
        delay(retryDelayMs)
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.loadHistory(fetchCount)
        }
    }
}
