package parrot.im.utils;

import android.content.res.Resources;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import yx.parrot.im.R;

/**
 * Texts for times shown in lists and profiles: when a user was last online, when a conversation
 * last changed, and how long a mute still lasts.
 */
public final class StatusTextUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private StatusTextUtils() {
    }

    /**
     * 0 or less means online now. Within the last day the time is told relative to now; within
     * three days the user "was online recently"; anything older reads as a long time.
     */
    public static String formatLastSeen(Resources res, long lastOnlineTime) {
        if (lastOnlineTime <= 0) {
            return res.getString(R.string.chat_state_online);
        }
        long now = System.currentTimeMillis();
        long passed = now - lastOnlineTime;
        if (passed < DAY) {
            return DateUtils.getRelativeTimeSpanString(lastOnlineTime, now, MINUTE).toString();
        }
        if (passed < 3 * DAY) {
            return res.getString(R.string.been_online_recently);
        }
        return res.getString(R.string.not_online_for_a_long_time);
    }

    public static String getStatusText(Resources res, long lastOnlineTime) {
        return formatLastSeen(res, lastOnlineTime);
    }

    public static String format(Resources res, long lastOnlineTime) {
        return formatLastSeen(res, lastOnlineTime);
    }

    /** Today's times as hours and minutes, yesterday as such, older ones as a date. */
    public static String formatTime(Resources res, long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        if (isSameDay(time, now - DAY)) {
            return DateUtils.getRelativeTimeSpanString(time, now, DAY).toString();
        }
        return new SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The mute state of a conversation from the time its mute ends: 0 (or a time passed) means
     * notifications are on, 1 means muted for good, a later time tells the hours left.
     */
    public static String getMuteStatus(Resources res, long muteEndTime) {
        if (muteEndTime == 1) {
            return res.getString(R.string.close);
        }
        return formatRemainingTime(res, muteEndTime - System.currentTimeMillis());
    }

    /** The hours a mute still lasts, rounded up; nothing left means notifications are on, Long.MAX_VALUE off for good. */
    public static String formatRemainingTime(Resources res, long remaining) {
        if (remaining <= 0) {
            return res.getString(R.string.personal_details_open);
        }
        if (remaining == Long.MAX_VALUE) {
            return res.getString(R.string.close);
        }
        long hours = (remaining + HOUR - 1) / HOUR;
        return String.format(res.getString(R.string.how_many_hour_left_open), hours);
    }

    public static String formatSurplusTime(Resources res, long remaining) {
        return formatRemainingTime(res, remaining);
    }

    /** The self-destruct time of a message, in seconds, to follow its text; none gives "". */
    public static String formatExpireTime(long expireTime) {
        return expireTime > 0 ? " " + expireTime + "s" : "";
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
