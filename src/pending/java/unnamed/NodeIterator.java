/*
 * Walks a linked chain of tree nodes from next toward end, stepping to left when direction is 0
 * and to right otherwise. It inherits onNodeRemoved from NodeObserver to stay valid when nodes are
 * removed mid-walk. next returns the current node and advances; iteration stops once end has been
 * returned or end is null.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeObserver implements Iterator {
    public final int direction;
    public TreeNode end;
    public TreeNode next;

    public NodeIterator(TreeNode next, TreeNode end, int direction) {
        this.direction = direction;
        this.end = end;
        this.next = next;
    }

    @Override
    public final void onNodeRemoved(TreeNode node) {
        TreeNode end = this.end;
        // Removing the only node left to visit clears both pointers, so hasNext turns false.
        if (end == node && node == this.next) {
            this.next = null;
            this.end = null;
        }

        TreeNode currentEnd = this.end;
        if (currentEnd == node) {
            // The end bound steps against the iteration direction.
            this.end = this.direction == 0 ? currentEnd.right : currentEnd.left;
        }

        TreeNode current = this.next;
        if (current == node) {
            TreeNode currentEnd2 = this.end;
            // A removed current node is skipped by stepping past it, unless it was the end bound.
            this.next = (current == currentEnd2 || currentEnd2 == null) ? null : getAdjacentNode(current);
        }
    }

    public final TreeNode getAdjacentNode(TreeNode node) {
        int dir = this.direction;
        if (dir == 0) {
            return node.left;
        }
        return node.right;
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        TreeNode current = this.next;
        TreeNode end = this.end;
        this.next = (current == end || end == null) ? null : getAdjacentNode(current);
        return current;
    }
}
