package com.platform.app.client.entity.message.system.notification.vibrate;

/** A notice of a kind this client does not know: the null object of NotificationContent. */
public final class UnsupportedContent extends NotificationContent {

    private static final UnsupportedContent INSTANCE = new UnsupportedContent();

    private UnsupportedContent() {
    }

    public static UnsupportedContent create() {
        return INSTANCE;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
