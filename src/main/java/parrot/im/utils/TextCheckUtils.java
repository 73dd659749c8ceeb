package parrot.im.utils;

/** Checks on values that stand for text. */
public final class TextCheckUtils {

    private TextCheckUtils() {
    }

    /** True for null and for a value whose text is empty. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
