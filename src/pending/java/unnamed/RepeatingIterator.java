/*
 * Expands an iterator of counted entries into repeated elements: an entry with element x and count
 * 3 yields x, x, x before the next entry is read.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class RepeatingIterator extends ReadOnlyIterator {
    public final Iterator source;
    /**
     * Counts how many copies of current are still to be returned before the source is advanced.
     */
    public int remaining = 0;
    public Object current = null;

    public RepeatingIterator(ReadOnlyIterator source) {
        this.source = source;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.remaining > 0 || this.source.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.remaining <= 0) {
            CountedEntry countedEntry = (CountedEntry) this.source.next();
            this.current = countedEntry.element;
            this.remaining = countedEntry.getCount();
        }
        this.remaining--;
        Object obj = this.current;
        // A null element throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }
}
