package unnamed;

/** The enum that ConnectionStateSwitchMap maps by ordinal (0, 1 and 2); ServiceJob names unbind and binding. */
public enum ConnectionState {
    unbind, binding, binded
}
