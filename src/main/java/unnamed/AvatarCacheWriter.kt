package unnamed

import com.dorvetor.hl.ui.social.ChatRoomActivity

/** Remembers a sender's avatar by IM id, for later messages that come without one. */
class AvatarCacheWriter(val activity: ChatRoomActivity) : (String, String) -> Unit {
    override fun invoke(senderId: String, avatar: String) {
        activity.tempText[senderId] = avatar
    }
}
