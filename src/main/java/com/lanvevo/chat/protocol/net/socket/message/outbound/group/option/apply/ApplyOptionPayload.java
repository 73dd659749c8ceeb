package com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.apply;

import com.core.common.type.chat.ChatOption;

/**
 * ApplyOptionPayload.
 */
public class ApplyOptionPayload {
    private Object userId;
    private long chatId;
    private ChatOption option;

    public ApplyOptionPayload(Object userId, long chatId, ChatOption option) {
        this.userId = userId;
        this.chatId = chatId;
        this.option = option;
    }
}
