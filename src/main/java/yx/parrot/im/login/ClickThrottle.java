/*
 * Remembers, per id, the wall-clock millisecond time of its last recorded click and reports how
 * long ago that was. Callers ask isIntervalElapsed before acting and call recordClick when they
 * do, all through one shared instance.
 */
package yx.parrot.im.login;

import java.util.HashMap;
import java.util.Map;

public class ClickThrottle {
    private static ClickThrottle instance = new ClickThrottle();

    Map<String, Long> timestamps = new HashMap<String, Long>();

    public static ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }

        return instance;
    }

    public void clear() {
        timestamps = new HashMap<String, Long>();
    }

    public boolean isIntervalElapsed(String msgid, long interval) {
        boolean ret = true;

        if (msgid != null) {
            Long since = timestamps.get(msgid);
            if (since != null) {
                // Strictly greater: with interval 500, a click 500 ms ago gives false and one 501
                // ms ago gives true. Null or never-recorded ids count as elapsed.
                ret = (System.currentTimeMillis() - since) > interval;
            }
        }

        return ret;
    }

    public void recordClick(String msgid) {
        if (msgid != null) {
            timestamps.put(msgid, System.currentTimeMillis());
        }
    }

    public long getElapsed(String msgid) {
        long ret = -1;
        if (msgid != null) {
            Long since = timestamps.get(msgid);
            ret = since == null ? -1 : (System.currentTimeMillis() - since);
        }

        return ret;
    }
}
