package unnamed;

/** The enum that SwitchMapHolderAlt maps by ordinal (0, 1 and 2). */
public enum StageKind {
    FIRST, SECOND, THIRD
}
