package unnamed

/** The tabs of the chat history search. */
enum class SearchCategory { MESSAGE, MEDIA, FILE, LINK }
