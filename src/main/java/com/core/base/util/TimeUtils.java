package com.core.base.util;

import com.app.core.base.common.util.AvatarUrlHelper;

import java.util.Locale;

/**
 * The clock messages are stamped with, and the time texts they show.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return AvatarUrlHelper.now();
    }

    public static long currentTime() {
        return now();
    }

    /** The server's time when it is known, else the local one. */
    public static long combine(long localTime, long serverTime) {
        return serverTime > 0L ? serverTime : localTime;
    }

    /** A media key with its size text, as the file server names them. */
    public static String combine(String mediaId, String extra) {
        return AvatarUrlHelper.combine(mediaId, extra);
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
