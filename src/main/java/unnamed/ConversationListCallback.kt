package unnamed

import com.drake.brv.BindingAdapter
import com.dorvetor.hl.ui.social.MessagePageFragment
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/** The IM client's conversation list, merged into the message tab's rows ([adapter]) on the main thread. */
class ConversationListCallback(
    private val fragment: MessagePageFragment,
    private val adapter: BindingAdapter,
) : RongIMClient.ResultCallback<List<Conversation>>() {
    override fun onSuccess(t: List<Conversation>?) {
        fragment.view?.post { fragment.mergeImConversations(adapter, t.orEmpty()) }
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
    }
}
