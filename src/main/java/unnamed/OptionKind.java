package unnamed;

/** The enum that SwitchMapHolder maps by ordinal (0 and 1). */
public enum OptionKind {
    FIRST, SECOND
}
