/*
 * Holds a long whose 64 bits are read as an unsigned number for ordering and decimal text.
 * Equality and hash use the raw bits, so only comparison and formatting differ from a signed long.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long value;

    public static final UnsignedLongComparator COMPARATOR = new UnsignedLongComparator();

    public UnsignedLong(long value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object other) {
        // Flipping the sign bit maps unsigned order onto signed order: -1, the largest unsigned
        // value, becomes Long.MAX_VALUE, and 0 becomes Long.MIN_VALUE.
        long a = this.value ^ Long.MIN_VALUE;
        long b = ((UnsignedLong) other).value ^ Long.MIN_VALUE;
        return Intrinsics.compare(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnsignedLong && value == ((UnsignedLong) obj).value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return toUnsignedString(value);
    }

    public static String toUnsignedString(long v) {
        if (v >= 0) {
            MathKt.checkRadix(10);
            String s = Long.toString(v, 10);
            s.getClass();
            return s;
        }
        // High bit set: divide the unsigned value by 10 through a shifted division
        long quotient = ((v >>> 1) / 10L) << 1;
        long remainder = v - quotient * 10L;
        if (remainder >= 10) {
            remainder -= 10;
            quotient++;
        }
        MathKt.checkRadix(10);
        String quotientStr = Long.toString(quotient, 10);
        quotientStr.getClass();
        MathKt.checkRadix(10);
        String remainderStr = Long.toString(remainder, 10);
        remainderStr.getClass();
        return quotientStr.concat(remainderStr);
    }
}
