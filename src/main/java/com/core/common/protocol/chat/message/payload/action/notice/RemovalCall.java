package com.core.common.protocol.chat.message.payload.action.notice;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;

/**
 * Removes one message, by session, seq and key, for one user; sent as a payload command.
 */
public class RemovalCall extends PayloadCommand {
    public RemovalCall(long userId, ChatType chatType, long sessionId, long seq, String key) {
        super(userId, chatType, sessionId, seq, key);
    }
}
