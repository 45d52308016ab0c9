package unnamed;

/** The chat message row layout when the model type is registered in the interface pool. */
public final class MessageInterfaceLayout extends MessageTypeLayout {
}
