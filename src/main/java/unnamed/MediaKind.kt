package unnamed

/** The kind of a chat history search result. */
enum class MediaKind { TEXT, IMAGE, VIDEO, FILE, CARD }
