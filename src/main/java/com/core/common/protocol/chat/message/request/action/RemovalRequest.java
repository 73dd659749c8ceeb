package com.core.common.protocol.chat.message.request.action;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.RemovalPayload;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Tells the server the user removed a message ("DLM"): the user ("msuid"), the chat type ("rmtp"),
 * the room ("msrid") or peer ("mstuid"), the message's seq ("referid") and uuid.
 */
@Label(name = "DLM")
public class RemovalRequest extends Command {
    private final RemovalPayload removal;

    public RemovalRequest(RemovalPayload removal) {
        this.removal = removal;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", removal.getUserId())
                .putInt("rmtp", removal.getType().getValue())
                .putLong(ChatType.GROUP_CHAT == removal.getType() ? "msrid" : "mstuid", removal.getChatId())
                .putLong("referid", removal.getDestroyTime())
                .putString("uuid", removal.getAllowedKey())
                .getParams();
    }
}
