package com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.reset;

import com.core.common.type.chat.ChatOption;

/**
 * ResetOptionPayload.
 */
public class ResetOptionPayload {
    private Object userId;
    private long chatId;
    private ChatOption option;

    public ResetOptionPayload(Object userId, long chatId, ChatOption option) {
        this.userId = userId;
        this.chatId = chatId;
        this.option = option;
    }
}
