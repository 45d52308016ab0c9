/*
 * Declares ChildBaseNode, a BaseEntry subclass that adds no fields or behaviour.
 */
package unnamed;

public final class ChildBaseNode extends BaseEntry {
}
