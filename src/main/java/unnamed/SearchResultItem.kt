package unnamed

/** One chat history search row; [content] is what the keyword is matched against and shown. */
data class SearchResultItem(
    val id: String,
    val kind: MediaKind,
    val content: String,
    val avatarUrl: String,
    val category: SearchCategory,
    val name: String,
    val time: Long,
    val thumbUrl: String = "",
    val placeholderRes: Int = 0,
)
