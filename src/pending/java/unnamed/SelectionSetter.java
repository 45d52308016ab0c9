/*
 * Sends each value to the native builder, converting the axis through TypeMapper and the node
 * through toNative.
 */
package unnamed;

public class SelectionSetter extends ValueBuilderBase {
    public SelectionSetter() {}

    @Override
    public void applyValue(int axis, EdgeValues node) {
        NativeCalls.applyValue(this.nativeBuilder, TypeMapper.map(axis), node.toNative());
    }

    public SelectionSetter(BuilderSource source) {
        super(source);
    }
}
