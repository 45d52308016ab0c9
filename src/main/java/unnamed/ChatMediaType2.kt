package unnamed

/** The media a private chat sends from the input panel. */
enum class ChatMediaType2 { IMAGE, VIDEO, FILE }
