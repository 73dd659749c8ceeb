package com.lanvevo.core.net.session.im.model.push.notify.typing.stop;

import com.core.data.chat.type.ChatType;

/**
 * StopTypingMessage.
 */
public class StopTypingMessage {
    public ChatType getChatType() {
        return null;
    }
}
