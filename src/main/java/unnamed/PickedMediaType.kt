package unnamed

/** The media a private chat sends from the input panel. */
enum class PickedMediaType { IMAGE, VIDEO, FILE }
