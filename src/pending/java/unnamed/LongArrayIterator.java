/*
 * Iterates a long array front to back: index counts the elements already returned, and hasNext
 * compares it with the array length. next boxes the value from nextLong; remove always throws,
 * because the iterator is read-only.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator over an array of longs.
 */
public final class LongArrayIterator implements Iterator, IndexedSources {

    public int index;
    public final long[] array;

    public LongArrayIterator(long[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final Object next() {
        return Long.valueOf(nextLong());
    }

    /**
     * Reads before advancing, so index moves only on success. Past the end, index stays put, the
     * bounds error's message goes to Exceptions.noSuchElement, and 0 is returned if that call
     * returns.
     */
    public final long nextLong() {
        int i = index;
        long[] values = array;
        try {
            long v = values[i];
            index = i + 1;
            return v;
        } catch (ArrayIndexOutOfBoundsException exception) {
            index = i;
            Exceptions.noSuchElement(exception.getMessage());
            return 0L;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
