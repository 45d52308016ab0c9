/*
 * Holds the sixteen uppercase hexadecimal digits, so index n gives digit n.
 */
package unnamed;

public abstract class HexDigits {
    public static final char[] HEX_CHARS;

    static {
        char[] cArray;
        char[] cArray2 = "0123456789ABCDEF".toCharArray();
        HEX_CHARS = cArray = cArray2;
    }
}
