package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * The notice that a group member agreed to enter a chat room; it carries nothing more.
 */
public class AddGroupAdminEvent {
}
