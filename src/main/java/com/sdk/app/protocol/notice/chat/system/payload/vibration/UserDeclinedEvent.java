package com.sdk.app.protocol.notice.chat.system.payload.vibration;

/**
 * UserDeclinedEvent.
 */
public class UserDeclinedEvent {
}
