package yx.parrot.im.setting.wallet.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for wallet records and the media lists of a chat. Times are in
 * milliseconds; the wallet's second-based times are turned into milliseconds by the callers.
 */
public class TimeFormatter {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String SECTION_PATTERN = "yyyy-MM";

    /** A new format each call, since SimpleDateFormat is not thread-safe. */
    public static SimpleDateFormat getFormat() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault());
    }

    public static SimpleDateFormat getInstance() {
        return getFormat();
    }

    /** Date and time, e.g. "2018-03-01 14:05". */
    public static String format(long time) {
        return getFormat().format(new Date(time));
    }

    /** The day, e.g. "2018-03-01". */
    public static String formatDate(long time) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(time));
    }

    /** The month a media item is listed under, e.g. "2018-03". */
    public static String formatSection(long time) {
        return new SimpleDateFormat(SECTION_PATTERN, Locale.getDefault()).format(new Date(time));
    }

    /** Midnight (local time) of the day the time falls on. */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
