package com.lanvevo.core.net.api.im.model.chat.payload.text;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

/**
 * A chat message the server pushed ("TM"), as read from its frame, with the kind of chat it is
 * in ("rmtp").
 */
public class TextMessage {
    private final ChatType chatType;
    private final ChatMessageProto message;

    public TextMessage(ChatType chatType, ChatMessageProto message) {
        this.chatType = chatType;
        this.message = message;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public ChatMessageProto getMessage() {
        return message;
    }
}
