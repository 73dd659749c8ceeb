package com.lanvevo.core.net.api.socket.payload.outgoing.chat.clear;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.kit.core.proto.message.command.clear.action.ClearOption;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Asks the server to clear the history of a private chat ("CLH"): the user ("msuid"), the peer
 * ("mstuid"), the last message the clear reaches ("referid", left out when the chat has none) and
 * how it clears ("tp").
 */
@Label(name = "CLH")
public class ClearHistoryPayload extends Command {
    private final long userId;
    private final long ownerId;
    private final Long lastMessageId;
    private final ClearOption.Mode action;

    public ClearHistoryPayload(long userId, long ownerId, Long lastMessageId, ClearOption.Mode action) {
        this.userId = userId;
        this.ownerId = ownerId;
        this.lastMessageId = lastMessageId;
        this.action = action;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", userId)
                .putLong("mstuid", ownerId)
                .put("referid", lastMessageId)
                .putInt("tp", action.ordinal())
                .getParams();
    }
}
