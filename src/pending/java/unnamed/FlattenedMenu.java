/*
 * Flattens a menu into one list in which each submenu's header and children sit inline between
 * separators, counting leaf items as it goes. The constructor builds the list at once; rebuild has
 * to be called again after the menu changes.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class FlattenedMenu {
    public final MenuSource menu;
    public final ArrayList items;
    /**
     * totalCount counts plain items and submenu children but not submenu headers; visibleCount
     * counts the visible ones among them; visibleTopCount counts only visible plain top-level
     * items.
     */
    public int totalCount;
    public int visibleCount;
    public int visibleTopCount;

    public FlattenedMenu(MenuSource menu) {
        this.menu = menu;
        this.items = new ArrayList();
        this.totalCount = 0;
        this.visibleCount = 0;
        this.visibleTopCount = 0;
        rebuild();
    }

    public MenuItem getItem(int index) {
        return (MenuItem) items.get(index);
    }

    public void rebuild() {
        items.clear();
        totalCount = 0;
        visibleCount = 0;
        visibleTopCount = 0;

        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                // A separator goes before a visible submenu header unless the list is empty or
                // already ends in a separator.
                if (!items.isEmpty() && !(ListAccess.elementFromEnd(items, 1) instanceof SeparatorItem) && item.isVisible()) {
                    items.add(new SeparatorItem());
                }
                items.add(item);
                Menu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem sub = subMenu.getItem(j);
                    // Hiding a parent hides each child by changing the child's own visibility, so
                    // the source menu itself is altered.
                    if (!item.isVisible()) {
                        sub.setVisible(false);
                    }
                    items.add(sub);
                    totalCount++;
                    if (sub.isVisible()) {
                        visibleCount++;
                    }
                }
                // Example: A, submenu S with x and y, then B gives A, separator, S, x, y,
                // separator, B, with totalCount 4 and, when all are visible, visibleCount 4 and
                // visibleTopCount 2.
                items.add(new SeparatorItem());
            } else {
                items.add(item);
                totalCount++;
                if (item.isVisible()) {
                    visibleCount++;
                    visibleTopCount++;
                }
            }
        }

        // Drop a trailing separator
        if (!items.isEmpty() && ListAccess.elementFromEnd(items, 1) instanceof SeparatorItem) {
            items.remove(items.size() - 1);
        }
    }
}
