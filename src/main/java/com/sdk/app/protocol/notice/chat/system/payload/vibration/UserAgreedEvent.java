package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * UserAgreedEvent.
 */
public class UserAgreedEvent {
}
