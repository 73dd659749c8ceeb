package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * The notice that the group owner vibrated the members' phones: its text, its time and whether it is flagged (answered).
 */
public abstract class GroupOwnerVibrateEvent {
    public abstract String getText();

    public abstract long getTimestamp();

    public abstract boolean isFlagged();
}
