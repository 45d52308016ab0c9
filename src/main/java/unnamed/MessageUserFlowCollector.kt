/*
 * Suspends while feeding UserCache's user flow into a MessagePageUserCollector for the fragment.
 */
package unnamed

import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.tybase.cache.UserCache

class MessageUserFlowCollector(private val fragment: MessagePageFragment) {
    suspend fun run() {
        UserCache.instance.userFlow.collect(MessagePageUserCollector(fragment))
    }
}
