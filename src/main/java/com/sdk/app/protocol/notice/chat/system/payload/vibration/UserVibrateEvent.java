package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * UserVibrateEvent.
 */
public class UserVibrateEvent {
    public String getText() {
        return "";
    }

    public long getTimestamp() {
        return 0;
    }

    public boolean isFlagged() {
        return false;
    }
}
