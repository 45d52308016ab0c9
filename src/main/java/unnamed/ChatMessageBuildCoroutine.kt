package unnamed

import android.net.Uri
import com.dorvetor.hl.ui.social.ChatActivity
import io.rong.message.FileMessage
import io.rong.message.ImageMessage

/**
 * 根据选择的媒体类型构建融云消息。
 *
 * [activity] [ChatActivity] 当前会话 Activity，用于构建视频和文件消息。
 * [type] [PickedMediaType] 媒体类型枚举，决定构建哪种消息类型。
 * [uri] [Uri] 消息内容的 Uri。
 *
 * 返回已构建的融云消息对象。
 */
suspend fun ChatMessageBuildCoroutine(
    activity: ChatActivity, type: PickedMediaType, uri: Uri
): Any? = when (type.ordinal) {
    // The match is on ordinal. A PickedMediaType value without a branch throws
    // NoWhenBranchMatchedException.
    PickedMediaType.IMAGE.ordinal -> ImageMessage.obtain(uri)
    PickedMediaType.VIDEO.ordinal -> ChatMessageFactory.buildVideoMessage(activity, uri)
    PickedMediaType.FILE.ordinal -> FileMessage.obtain(activity, uri)
    else -> throw NoWhenBranchMatchedException()
}
