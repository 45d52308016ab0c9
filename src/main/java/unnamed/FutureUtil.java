package unnamed;

import java.security.SecureRandom;

/** Utilities of the push SDK copies. */
public final class FutureUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private FutureUtil() {
    }

    /** A random string of [length] hex digits. */
    public static String randomString(int length) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) out[i] = HEX[RANDOM.nextInt(HEX.length)];
        return new String(out);
    }
}
