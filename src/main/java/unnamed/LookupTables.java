package unnamed;

/** hexPairs[b]: the two lowercase hex digits of byte b, high digit in bits 8-15, low digit in bits 0-7. */
public final class LookupTables {
    public static final int[] hexPairs = new int[256];

    static {
        String digits = "0123456789abcdef";
        for (int b = 0; b < 256; b++) hexPairs[b] = (digits.charAt(b >> 4) << 8) | digits.charAt(b & 15);
    }

    private LookupTables() {
    }
}
