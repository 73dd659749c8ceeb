/*
 * A process-wide static on/off switch that is off when the class loads; enable and disable are its
 * only public setters.
 */
package com.zenlavio;

public final class GlobalFlag {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    private static void setEnabled(boolean enabled) {
        GlobalFlag.enabled = enabled;
    }

    public static void enable() {

        setEnabled(true);
    }

    public static void disable() {

        setEnabled(false);
    }
}
