/*
 * Passes the message content unchanged into a SimpleTextSystemMessage event for the dispatcher's
 * plain text system notices.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.SimpleTextSystemMessage;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class SimpleTextMapper {

    public static SimpleTextSystemMessage mapSimpleText(ChatMessageProto message) {
        return new SimpleTextSystemMessage(message.getContent());
    }
}
