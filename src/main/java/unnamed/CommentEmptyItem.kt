package unnamed

/** The row shown under the comment headers when a post has no comments yet. */
data class CommentEmptyItem(val id: Int)
