// Stand-in for DateUtils of the Yunzhanghu red-packet SDK (com.yunzhanghu.redpacketui), which no
// registry serves. Only the member the app calls.
package com.yunzhanghu.redpacketui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A time in milliseconds since 1970, given as text, as "yyyy-MM-dd HH:mm:ss" in the device's
     * time zone. Text that is not a number is returned unchanged.
     */
    public static String getFullDateFormat(String millis) {
        try {
            long time = Long.parseLong(millis.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException | NullPointerException e) {
            return millis;
        }
    }
}
