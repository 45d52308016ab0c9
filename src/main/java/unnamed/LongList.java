/*
 * Keeps a growable sequence of primitive longs in an array whose length may exceed the number of
 * stored values. Only the first size slots hold data, and equals, hashCode and toString read just
 * that prefix, so spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    /**
     * Count of used slots, kept at most elements.length by add.
     */
    public int size;
    public long[] elements;

    public LongList(int initialCapacity) {
        // A zero capacity starts with an empty array, so the first add always reallocates.
        elements = (initialCapacity == 0) ? new long[0] : new long[initialCapacity];
    }

    public void add(long value) {
        int newSize = size + 1;
        int capacity = elements.length;
        if (capacity < newSize) {
            // Grows by half again, or to exactly the needed size when that is larger: capacity 0
            // becomes 1, 1 becomes 2, 2 becomes 3, 4 becomes 6.
            elements = Arrays.copyOf(elements, Math.max(newSize, (capacity * 3) / 2));
        }
        elements[size++] = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LongList) {
            LongList other = (LongList) obj;
            if (other.size == size) {
                long[] a = elements;
                long[] b = other.elements;
                // Iterates 0 until size, so for size 0 the range's first (0) exceeds its last (-1)
                // and two empty lists are equal at once.
                kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, size);
                int start = indices.getFirst();
                int end = indices.getLast();
                if (start > end) return true;
                // A mismatch leaves the loop and reaches the false return; reaching the last index
                // with all elements matching returns true.
                while (a[start] == b[start]) {
                    if (start == end) return true;
                    start++;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long[] arr = elements;
        int sum = 0;
        for (int i = 0; i < size; i++) {
            // Each element adds 31 times its hash to a plain sum, so the same values in a
            // different order give the same hash.
            sum += 31 * Long.hashCode(arr[i]);
        }
        return sum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        long[] arr = elements;
        int count = size;
        for (int i = 0; i < count; i++) {
            long v = arr[i];
            // Truncation check with a limit of -1, never reached
            boolean reachedLimit = i == -1;
            if (reachedLimit) {
                sb.append((CharSequence) "...");
                return sb.toString();
            }
            if (i != 0) {
                sb.append((CharSequence) ", ");
            }
            // Output looks like "[1, 2, 3]", and "[]" when the list is empty.
            sb.append(v);
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
