package com.core.common.protocol.chat.message.request.action;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.AckPayload;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Confirms a group message arrived ("PDMSGCFM", as MessageAckManager confirms a kept one): the user
 * ("msuid"), the room ("msrid"), the message's uuid ("referuuid") and seq ("referid").
 */
@Label(name = "PDMSGCFM")
public class AckRequest extends Command {
    private final AckPayload payload;

    public AckRequest(AckPayload payload) {
        this.payload = payload;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", payload.getUserId())
                .putLong("msrid", payload.getChatId())
                .putString("referuuid", payload.getKey())
                .putLong("referid", payload.getSeq())
                .getParams();
    }
}
