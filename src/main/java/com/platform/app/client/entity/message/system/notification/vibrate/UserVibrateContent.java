package com.platform.app.client.entity.message.system.notification.vibrate;

/**
 * A vibration one user sent to another, with its text and when it was sent.
 * A flagged vibration has been seen already.
 */
public final class UserVibrateContent extends NotificationContent {

    private final boolean flagged;
    private final String text;
    private final long timestamp;

    public UserVibrateContent(boolean flagged, String text, long timestamp) {
        this.flagged = flagged;
        this.text = text;
        this.timestamp = timestamp;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
