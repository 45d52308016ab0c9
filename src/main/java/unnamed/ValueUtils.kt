package unnamed

import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.SocialChatMessage
import org.json.JSONObject

/** Reply metadata carried in a TextMessage's extra as {"reply":{"name","content","type"}}. */
object ValueUtils {
    @JvmStatic
    fun replyOf(message: SocialChatMessage): ReplyPreview =
        ReplyPreview(message.sender, message.content, message.mediaType)

    @JvmStatic
    fun buildExtra(reply: ReplyPreview): String = JSONObject().put(
        "reply",
        JSONObject().put("name", reply.quotedName).put("content", reply.quotedContent).put("type", reply.quotedType.name)
    ).toString()

    /** Null when the extra is not a reply (blank, other JSON or not JSON at all). */
    @JvmStatic
    fun parseExtra(extra: String): ReplyPreview? {
        val reply = runCatching { JSONObject(extra).optJSONObject("reply") }.getOrNull() ?: return null
        val type = runCatching { ChatMediaType.valueOf(reply.optString("type")) }.getOrDefault(ChatMediaType.TEXT)
        return ReplyPreview(reply.optString("name"), reply.optString("content"), type)
    }
}
