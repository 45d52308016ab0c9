/*
 * Holds a list whose use depends on the constructor. In mode 0 the list starts unset and is filled
 * by priority-ordered insertion of PrioritizedEntry values. In mode 1 it is a copy of a given
 * list, read as ListItem values. describeTypes and the type queries iterate the items as ListItem,
 * while toString prints one entry per line only in mode 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SortedItemList {
    public final int mode;
    public ArrayList items;

    public SortedItemList() {
        this.mode = 0;
        this.items = null;
    }

    public SortedItemList(List list) {
        this.mode = 1;
        this.items = new ArrayList(list);
    }

    public static String describeTypes(SortedItemList input) {
        List<String> tnames = new ArrayList<>();
        // Throws NullPointerException when items is still unset. Names are joined with " | ", so
        // items of classes A and B give "A | B", and an empty list gives "".
        for (ListItem item : (ArrayList<ListItem>) input.items) {
            tnames.add(item.getClass().getSimpleName());
        }
        StringBuilder b = new StringBuilder();
        Iterator<String> it = tnames.iterator();
        if (it.hasNext()) {
            while (true) {
                String name = (String) it.next();
                b.append(name);
                if (!it.hasNext()) {
                    break;
                }
                b.append(" | ");
            }
        }
        return b.toString();
    }

    // Keeps entries ordered by ascending priority; equal priorities keep insertion order.
    public void insertSorted(PrioritizedEntry item) {
        // The list is created on first insert, so a mode 0 instance holds null until then.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        for (int i = 0; i < this.items.size(); i++) {
            // For example, inserting priority 2 into [1, 2, 2, 3] stops at the 3 and lands at
            // index 3, after both existing 2s. A value larger than all others is appended at the
            // end.
            if (((PrioritizedEntry) this.items.get(i)).descriptor.priority > item.descriptor.priority) {
                this.items.add(i, item);
                return;
            }
        }
        this.items.add(item);
    }

    public void addAll(SortedItemList other) {
        if (other.items != null) {
            if (this.items == null) {
                // Capacity is sized to the other list only when this one is unset. Entries are
                // still inserted one at a time, so the merged list stays ordered, and each insert
                // scans linearly.
                this.items = new ArrayList(other.items.size());
            }
            Iterator it = other.items.iterator();
            while (it.hasNext()) {
                insertSorted((PrioritizedEntry) it.next());
            }
        }
    }

    public boolean containsType(Class type) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            // Matches subclasses through isAssignableFrom, whereas findByType below requires the
            // exact class.
            if (type.isAssignableFrom(((ListItem) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    public ListItem findByType(Class type) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ListItem r = (ListItem) it.next();
            if (r.getClass() == type) {
                return r;
            }
        }
        // Returns null when no item has exactly the given class. Like containsType, it throws when
        // items is unset.
        return null;
    }

    public String toString() {
        switch (this.mode) {
            case 0:
                String str;
                // Returns an empty string when the list was never created. Otherwise each entry is
                // followed by a newline, including the last one.
                if (this.items == null) {
                    str = "";
                } else {
                    StringBuilder builder = new StringBuilder();
                    for (PrioritizedEntry wrapper : (ArrayList<PrioritizedEntry>) this.items) {
                        builder.append(wrapper.toString());
                        builder.append('\n');
                    }
                    str = builder.toString();
                }
                return str;
            default:
                // Mode 1 falls back to Object's default identity string.
                return super.toString();
        }
    }
}
