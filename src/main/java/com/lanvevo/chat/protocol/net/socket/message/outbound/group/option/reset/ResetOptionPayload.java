package com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.reset;

import com.core.common.type.chat.ChatOption;
import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.dialog.SessionRequestData;

/**
 * Turns a chat option back off for a group chat.
 * The option itself carries no value on the wire (ChatOption has none).
 */
public class ResetOptionPayload extends SessionRequestData {
    public ResetOptionPayload(long userId, long chatId, ChatOption option) {
        super(userId, ChatType.GROUP_CHAT, chatId);
    }
}
