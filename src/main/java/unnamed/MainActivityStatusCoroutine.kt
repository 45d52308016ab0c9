package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.tybase.cache.UserCache

/** 刷新消息页签角标：未登录时为 0，否则为未读消息数。 */
internal suspend fun mainActivityStatusCoroutine(binding: MainActivity) {
    // Logged-out users always get a zero badge, so unread messages are counted only when logged
    // in.
    val notLoggedIn = UserCache.isNotLoggedIn()
    if (!notLoggedIn) {
        val unread = com.dorvetor.hl.ui.MainActivity.countUnreadMessages(binding)
        com.dorvetor.hl.ui.MainActivity.setNavBadgeCount(binding, R.id.i_message, unread)
    } else {
        com.dorvetor.hl.ui.MainActivity.setNavBadgeCount(binding, R.id.i_message, 0)
    }
}
