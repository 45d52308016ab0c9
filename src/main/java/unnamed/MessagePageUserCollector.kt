package unnamed

import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.tybase.model.UseInfo
import com.drake.brv.utils.setModels
import kotlinx.coroutines.flow.FlowCollector

/** Follows the signed-in user on the message tab: a new user reloads the list, signing out empties it. */
class MessagePageUserCollector(private val fragment: MessagePageFragment) : FlowCollector<UseInfo?> {
    override suspend fun emit(value: UseInfo?) {
        if (fragment.view == null) return
        val binding = fragment.binding
        val loggedOut = com.dorvetor.tybase.cache.UserCache.isLoggedOut()
        binding.layoutLoginGuide.visibility = if (loggedOut) android.view.View.VISIBLE else android.view.View.GONE
        if (loggedOut) {
            fragment.dataLoaded = false
            fragment.currentUserId = 0L
            fragment.updateConversationList(emptyList())
            binding.rvNotices.setModels(emptyList())
            return
        }
        val uid = value?.id?.toLong() ?: 0L
        if (uid > 0L && uid != fragment.currentUserId) {
            fragment.currentUserId = uid
            fragment.viewModel.fetchHome()
        }
    }
}
