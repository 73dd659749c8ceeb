package com.lanvevo.core.net.session.im.model.push.notify.typing.start;

import com.core.data.chat.type.ChatType;

/**
 * TypingMessage.
 */
public class TypingMessage {
    public ChatType getChatType() {
        return null;
    }
}
