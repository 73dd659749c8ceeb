package com.platform.app.client.entity.message.system.notification.vibrate;

/**
 * A vibration a group's owner sent to all members, with its text and when it was sent.
 * A flagged vibration has been seen already.
 */
public final class GroupVibrateContent extends NotificationContent {

    private final boolean flagged;
    private final String text;
    private final long timestamp;

    public GroupVibrateContent(boolean flagged, String text, long timestamp) {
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
