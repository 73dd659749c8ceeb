/*
 * Throttles repeated clicks per id with a static map of last-accepted times and a 500 ms cooldown:
 * markClick records a time, isOutOfCooldown compares against it and restarts the window on
 * success, and clearRecord forgets the id.
 */
package yx.parrot.im.game;

import java.util.HashMap;
import java.util.Map;

public class ClickThrottle {
    private static final long COOL_DOWN = 500;

    private static Map<String, Long> clickTimes = new HashMap<>();

    /**
     * @param id 点击事件Id
     * @return true 超过冷却时间，可以响应事件<br>false 未超过冷却时间，不响应事件
     */
    public static boolean isOutOfCooldown(String id) {
        boolean outOfCooldown;
        if (clickTimes.containsKey(id)) {
            long lastCoolDownTime = clickTimes.get(id);
            long currentTime = System.currentTimeMillis();
            // The comparison is strict, so exactly 500 ms after the stored time still fails.
            outOfCooldown = COOL_DOWN < currentTime - lastCoolDownTime;
            if (outOfCooldown) {
                clickTimes.put(id, currentTime);
            }
        } else {
            // An unknown id passes without being recorded, so only markClick starts its cooldown.
            outOfCooldown = true;
        }
        return outOfCooldown;
    }

    public static void markClick(String id) {
        clickTimes.put(id, System.currentTimeMillis());
    }

    public static void clearRecord(String id) {
        if (clickTimes.containsKey(id)) {
            clickTimes.remove(id);
        }
    }
}
