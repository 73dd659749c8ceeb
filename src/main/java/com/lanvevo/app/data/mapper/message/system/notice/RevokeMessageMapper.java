/*
 * Builds a RevokeMessage event that holds only the sender's user id; nothing else in the message
 * is read.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class RevokeMessageMapper {

    public static RevokeMessage mapRevoke(ChatMessageProto message) {
        long senderId = message.getSender().getUserId();
        return new RevokeMessage(senderId);
    }
}
