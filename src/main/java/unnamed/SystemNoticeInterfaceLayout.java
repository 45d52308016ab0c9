package unnamed;

/** The system notice row layout when the model type is registered in the interface pool. */
public final class SystemNoticeInterfaceLayout extends SystemNoticeTypeLayout {
}
