package com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.apply;

import com.core.common.type.chat.ChatOption;
import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.ChannelFeatureData;

/**
 * Turns a chat option on for a group chat.
 * The option itself carries no value on the wire (ChatOption has none).
 */
public class ApplyOptionPayload extends ChannelFeatureData {
    public ApplyOptionPayload(long userId, long chatId, ChatOption option) {
        super(userId, ChatType.GROUP_CHAT, chatId);
    }
}
