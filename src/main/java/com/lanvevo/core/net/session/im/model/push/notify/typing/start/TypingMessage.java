package com.lanvevo.core.net.session.im.model.push.notify.typing.start;

/**
 * TypingMessage.
 */
public class TypingMessage {
    public Object getChatType() {
        return null;
    }
}
