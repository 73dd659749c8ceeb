package com.lanvevo.chat.data.edit.request;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Takes a group message back for every member ("DLM"): the user ("msuid"), the room ("msrid"), the
 * message's seq ("referid") and content type ("tp").
 */
@Label(name = "DLM")
public class RevokeRequest extends Command {
    private final long userId;
    private final long chatId;
    private final int messageType;
    private final long messageId;

    public RevokeRequest(long userId, long chatId, int messageType, long messageId) {
        this.userId = userId;
        this.chatId = chatId;
        this.messageType = messageType;
        this.messageId = messageId;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", userId)
                .putInt("rmtp", ChatType.GROUP_CHAT.getValue())
                .putLong("msrid", chatId)
                .putLong("referid", messageId)
                .putInt("tp", messageType)
                .getParams();
    }
}
