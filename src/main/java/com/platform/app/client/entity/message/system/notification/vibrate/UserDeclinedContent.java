package com.platform.app.client.entity.message.system.notification.vibrate;

/** A user declined to enter a chat room. */
public final class UserDeclinedContent extends NotificationContent {
}
