package com.lanvevo.core.net.session.im.model.push.notify.typing.stop;

/**
 * StopTypingMessage.
 */
public class StopTypingMessage {
    public Object getChatType() {
        return null;
    }
}
