package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * GroupOwnerVibrateEvent.
 */
public class GroupOwnerVibrateEvent {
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
