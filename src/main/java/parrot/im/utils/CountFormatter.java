package parrot.im.utils;

/**
 * Counts on badges: the number up to 99, "99+" above.
 */
public final class CountFormatter {

    private CountFormatter() {
    }

    public static String format(long count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
