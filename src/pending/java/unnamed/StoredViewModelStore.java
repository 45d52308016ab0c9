/*
 * Keeps stored view models in a map in insertion order. clearAll clears each stored value in that
 * order, then empties the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class StoredViewModelStore {
    public final LinkedHashMap map;

    public StoredViewModelStore() {
        this.map = new LinkedHashMap();
    }

    public final void clearAll() {
        LinkedHashMap m = this.map;
        Iterator<StoredViewModel> iter = m.values().iterator();
        while (iter.hasNext()) {
            StoredViewModel next = iter.next();
            next.clear$lifecycle_viewmodel();
        }
        // The map is emptied only after every value is cleared, so an exception from one clear
        // leaves all entries in place.
        m.clear();
    }
}
