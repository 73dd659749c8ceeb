package com.platform.app.client.entity.message.system.notification.vibrate;

/** A user agreed to enter a chat room. */
public final class UserAgreedContent extends NotificationContent {
}
