package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * The notice that a user vibrated another user's phone: its text, its time and whether it is flagged (answered).
 */
public abstract class UserVibrateEvent {
    public abstract String getText();

    public abstract long getTimestamp();

    public abstract boolean isFlagged();
}
