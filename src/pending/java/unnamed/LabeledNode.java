/*
 * Pairs a label with a node value; toString gives the label, a space, then the value, so "fill"
 * and a value printing "red" give "fill red".
 */
package unnamed;

public final class LabeledNode extends NodeBase {
    public final String label;
    public final NodeBase value;

    public LabeledNode(String label, NodeBase value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.label + " " + this.value;
    }
}
