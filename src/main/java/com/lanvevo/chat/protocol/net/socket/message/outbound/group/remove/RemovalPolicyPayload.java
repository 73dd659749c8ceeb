package com.lanvevo.chat.protocol.net.socket.message.outbound.group.remove;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.core.common.protocol.chat.message.option.remove.RemovalOptions;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Asks the server to clear a group chat ("CLH", as ClearHistoryPayload does for a private one): the
 * user ("msuid"), the room ("msrid"), the last seq the clear reaches ("referid", left out when the
 * chat has none) and how it clears ("tp").
 */
@Label(name = "CLH")
public class RemovalPolicyPayload extends Command {
    private final long userId;
    private final long chatId;
    private final Long maxSeq;
    private final RemovalOptions.Policy policy;

    public RemovalPolicyPayload(long userId, long chatId, Long maxSeq, RemovalOptions.Policy policy) {
        this.userId = userId;
        this.chatId = chatId;
        this.maxSeq = maxSeq;
        this.policy = policy;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", userId)
                .putLong("msrid", chatId)
                .put("referid", maxSeq)
                .putInt("tp", policy.ordinal())
                .getParams();
    }
}
