package com.lanvevo.facade.protocol.api.push.chat.contact.vibrate;

/**
 * A shake of one user by another: the user shaken and the words sent with it.
 */
public class PrivateVibrateRequest {
    public final long messageId;
    public final long userId;
    public final String text;

    public PrivateVibrateRequest(long messageId, long userId, String text) {
        this.messageId = messageId;
        this.userId = userId;
        this.text = text;
    }
}
