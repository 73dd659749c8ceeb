/*
 * Formats durations in seconds and timestamps as text, and compares two millisecond times by
 * calendar day. The timestamp methods without Millis in their name take seconds and multiply by
 * 1000 before calling formatMillisWithPattern, which uses the default locale and time zone.
 */
package parrot.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date/Time related utility
 *
 */
public final class DateTimeUtils {

    /**
     * Compares year, month and day of month in the device's default time zone, so two instants a
     * minute apart across local midnight count as different days.
     */
    public static boolean isSameDay(long timestamp0, long timestamp1) {
        Calendar c0 = Calendar.getInstance();
        c0.setTime(new Date(timestamp0));
        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(timestamp1));
        return (c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
                && c0.get(Calendar.MONTH) == c1.get(Calendar.MONTH)
                && c0.get(Calendar.DAY_OF_MONTH) == c1.get(Calendar.DAY_OF_MONTH));
    }

    public interface Default {
        public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
        public static final String DATE = "yyyy-MM-dd";
    }

    /**
     * Under an hour gives mm:ss and longer gives hh:mm:ss: 125 gives "02:05", and 3725 gives min
     * 62, hour 1, min 2, sec 5, so "01:02:05". Zero or negative gives "00:00", and 100 hours or
     * more is capped at "99:59:59".
     */
    public static String formatDuration(int duration) {
        String time;
        if (duration <= 0) {
            time = "00:00";
        } else {
            int min = duration / 60;
            if (min < 60) {
                int sec = duration % 60;
                time = padTwo(min) + ":" + padTwo(sec);
            } else {
                int hour = min / 60;
                if (hour > 99) {
                    time = "99:59:59";
                } else {
                    min = min % 60;
                    int sec = duration - hour * 3600 - min * 60;
                    time = padTwo(hour) + ":" + padTwo(min) + ":"
                            + padTwo(sec);
                }
            }
        }
        return time;
    }

    /**
     * Only 0 to 9 get a leading zero; negative values and values of 10 or more are returned as
     * plain decimals.
     */
    public static String padTwo(int value) {
        String repr;
        if (value >= 0 && value < 10) {
            repr = "0" + Integer.toString(value);
        } else {
            repr = "" + value;
        }
        return repr;
    }

    public static String formatDateTime(long timestamp) {
        return formatMillisWithPattern(timestamp * 1000, Default.DATE_TIME);
    }

    public static String formatDate(long timestamp) {
        return formatMillisWithPattern(timestamp * 1000, Default.DATE);
    }

    public static String formatWithPattern(long timestamp, String pattern) {
        return formatMillisWithPattern(timestamp * 1000, pattern);
    }

    /**
     * Formats a time in milliseconds as yyyy-MM-dd HH:mm:ss.
     * 
     * @param timestamp time in milliseconds
     * @return the formatted time
     */
    public static String formatDateTimeMillis(long timestamp) {
        return formatMillisWithPattern(timestamp, Default.DATE_TIME);
    }

    /**
     * A new formatter is built on each call, and format treats the long as milliseconds since the
     * epoch.
     */
    public static String formatMillisWithPattern(long timestamp, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(timestamp);
    }

}
