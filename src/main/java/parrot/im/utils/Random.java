package parrot.im.utils;

import java.security.SecureRandom;

/** Random numbers from a cryptographically strong generator. */
public final class Random {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Random() {
    }

    /** A random value in [0, max); max itself when max is not positive. */
    public static long random(long max) {
        if (max <= 0) {
            return max;
        }
        long bits;
        long value;
        do {
            bits = RANDOM.nextLong() >>> 1;
            value = bits % max;
        } while (bits - value + (max - 1) < 0);
        return value;
    }
}
