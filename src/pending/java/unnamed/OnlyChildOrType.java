/*
 * Tests whether an element is the only child of its parent, or the only child with a given tag, by
 * counting the parent's matching children. The element itself is among those children, so a count
 * of exactly one means no sibling matched.
 */
package unnamed;

import java.util.List;

public final class OnlyChildOrType implements Evaluator {
    public final boolean ofType;
    public final String tagName;

    public OnlyChildOrType(boolean ofType, String tagName) {
        this.ofType = ofType;
        this.tagName = tagName;
    }

    @Override
    public final boolean matches(Element element) {
        boolean ofType = this.ofType;
        String tagName = this.tagName;
        // Without an explicit tag, "only-of-type" compares against the element's own tag
        String requiredTag = (ofType && tagName == null) ? element.getTagName() : tagName;

        TreeNode root = element.parent;
        int count;
        if (root != null) {
            count = 0;
            // Every child of the parent must be an Element, because the cast fails otherwise.
            for (Node node : (List<Node>) root.getChildren()) {
                Element child = (Element) node;
                // A null requiredTag counts every child, which gives plain only-child matching.
                if (requiredTag == null || child.getTagName().equals(requiredTag)) {
                    count++;
                }
            }
        } else {
            // An element without a parent counts as an only child
            count = 1;
        }

        return count == 1;
    }

    @Override
    public final String toString() {
        return ofType
                ? NetRequestHelper.concat("only-of-type <", tagName, ">")
                : "only-child";
    }
}
