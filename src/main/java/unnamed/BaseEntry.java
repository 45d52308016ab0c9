package unnamed;

/** The base of ChildBaseNode, which adds nothing to it. */
public class BaseEntry {
}
