/*
 * Read-only Collection view over a short array whose elements are matched as UShortValue boxes.
 * Queries scan the array, iteration goes through UShortArrayIterator, and every mutating method
 * throws UnsupportedOperationException. Hashing is by array contents, and both toArray methods
 * delegate to ArrayConversions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UShortArrayCollection implements Collection, ReadOnlyMarker {
    /**
     * The wrapped array itself, not a copy, so changes its owner makes are visible through this
     * collection.
     */
    public final short[] storage;

    public UShortArrayCollection(short[] sArr) {
        this.storage = sArr;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object element) {
        // Only UShortValue elements can match; anything else, including null, returns false. The
        // match compares the raw short values.
        if (element instanceof UShortValue) {
            short value = ((UShortValue) element).data;
            for (short item : this.storage) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument is always contained, even when the storage is empty.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object next : elements) {
            // Any element that is not a UShortValue makes the result false at once. Each element
            // is checked by a linear scan, so n checks cost n times the array length.
            if (next instanceof UShortValue) {
                short value = ((UShortValue) next).data;
                boolean found = false;
                for (short item : this.storage) {
                    if (item == value) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another UShortArrayCollection can be equal, with the two arrays compared by
        // KotlinChecks.areEqual.
        if ((other instanceof UShortArrayCollection) && KotlinChecks.areEqual(this.storage, ((UShortArrayCollection) other).storage)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new UShortArrayIterator(this.storage);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray() {
        return ArrayConversions.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return ArrayConversions.toTypedArray(this, array);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints each element as a signed short, so a stored bit pattern 0xFFFF
        // shows as -1.
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
    }
}
