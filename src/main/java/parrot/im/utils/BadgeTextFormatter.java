/*
 * Formats a badge count, capping it at 99 or 999 with a trailing "+"; for example 150 gives "99+"
 * from formatBadge99 and "150" from both 999 variants.
 */
package parrot.im.utils;

public class BadgeTextFormatter
{
    public static String formatBadge99(long count)
    {
        if (count > 99L) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String formatBadge999(long count) {
        if (count > 999L) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String formatBadge999Plus(long count) {
        if (count > 999L) {
            return "999+";
        }
        return String.valueOf(count);
    }
}
