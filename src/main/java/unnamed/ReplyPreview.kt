package unnamed

import com.dorvetor.hl.data.ChatMediaType

/** The quoted message a reply carries: who wrote it, its text (or media label) and its kind. */
data class ReplyPreview(
    @JvmField val quotedName: String,
    @JvmField val quotedContent: String,
    @JvmField val quotedType: ChatMediaType = ChatMediaType.TEXT,
) {
    /** The line shown above the input and inside a reply bubble, e.g. "小明：你好". */
    fun buildReplySummary(): String = if (quotedName.isBlank()) quotedContent else "$quotedName：$quotedContent"
}
