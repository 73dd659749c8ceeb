package com.lanvevo.core.data.build.message.entity;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.core.data.chat.type.ChatType;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;

/**
 * Turns a private chat message into the row that the chat store saves: its content as JSON, the
 * content type, cursor, time, state and direction, owned by the chat's peer.
 */
public class MessageEntityBuilder {
    public static ChatMessage2 build(MessageInfo info) {
        String content = MessageContentCodec.toContentJson(ChatType.PRIVATE_CHAT, info.content()).toString();
        return new ChatMessage2(info.mdId(), content, info.content().getType().getValue(),
                info.messageId(), info.getTimestamp(), info.status(), info.getDirection().getValue(),
                info.getDefaultText(), "", info.ownerId(), (int) info.getDestructTime(), false, -1L,
                "", "", null, "", info.getReplyTo());
    }
}
