/*
 * A node in a parsed XML tree that accepts nodes and exposes its children as a list.
 */
package unnamed;

import java.util.List;

public interface TreeNode {
    void accept(Node node) throws XmlParseException;

    List getChildren();
}
