package com.platform.app.client.entity.message.system.notification.vibrate;

/** A group member agreed to enter a chat room. */
public final class GroupMemberAgreedContent extends NotificationContent {
}
