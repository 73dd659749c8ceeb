package parrot.im.utils;

/** Small text checks. */
public final class TextHelper {

    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A nickname as it is put into an @-mention: trimmed; null for an empty one. */
    public static String process(String nick) {
        if (nick == null) {
            return null;
        }
        String trimmed = nick.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
