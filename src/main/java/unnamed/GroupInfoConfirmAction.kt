package unnamed

import com.dorvetor.hl.ui.social.GroupInfoActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/** The confirmed action of group info: kind 0 clears the group's chat history, 1 quits the group. */
class GroupInfoConfirmAction(val activity: GroupInfoActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 1) {
            (activity.viewModel as ChatRoomViewModel).quitGroup(activity.groupId) { GroupInfoClickHandler(activity, 11)(it) }
            return Unit
        }
        if (activity.rongGroupId.isBlank()) return GroupInfoClickHandler(activity, 12)(false)
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP, activity.rongGroupId,
            object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    GroupInfoClickHandler(activity, 12)(true)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    GroupInfoClickHandler(activity, 12)(false)
                }
            })
        return Unit
    }
}
