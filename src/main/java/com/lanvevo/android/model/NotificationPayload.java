package com.lanvevo.android.model;

import com.lanvevo.android.info.VibrationInfo;

/**
 * A pushed vibration that opened the main tabs (the raw text of their "INTENT_KEY_STRING" extra),
 * with whether it interrupted a game.
 */
public class NotificationPayload extends VibrationInfo {

    private String raw = "";
    private boolean interruptedWhenGaming;

    public static NotificationPayload parse(String raw) {
        NotificationPayload p = fill(new NotificationPayload(), raw);
        if (p == null) {
            p = new NotificationPayload();
        }
        p.raw = raw == null ? "" : raw;
        return p;
    }

    public String getRaw() {
        return raw;
    }

    public boolean isInterruptedWhenGaming() {
        return interruptedWhenGaming;
    }

    public void setInterruptedWhenGaming(boolean interruptedWhenGaming) {
        this.interruptedWhenGaming = interruptedWhenGaming;
    }
}
