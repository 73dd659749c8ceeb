package com.lanvevo.core.net.api.socket.request.send.chat.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;

/**
 * Tells the server a message of a chat was deleted here ("DLM"): the user ("msuid"), the chat
 * type ("rmtp") and peer ("mstuid"), the message's id ("referid") and uuid, the keys the server's
 * deletion push carries back.
 */
@Label(name = "DLM")
public class PayloadRequest extends Command {
    private final PayloadCommand command;

    public PayloadRequest(PayloadCommand command) {
        this.command = command;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", command.getId())
                .putInt("rmtp", command.getType().getValue())
                .putLong("mstuid", command.getCreatedAt())
                .putLong("referid", command.getExpiresAt())
                .putString("uuid", command.getPayload())
                .getParams();
    }
}
