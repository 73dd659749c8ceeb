package com.core.common.protocol.chat.message.payload.action.notice;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;

/**
 * Clears a chat's messages up to a seq, for one user; sent on the channel as a scheduled command.
 */
public class ClearNotice extends ScheduledCommand {
    public ClearNotice(long userId, ChatType chatType, long chatId, long seq) {
        super(userId, chatType, chatId, seq);
    }
}
