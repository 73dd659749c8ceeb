package com.core.common.protocol.chat.message.request.action;

import com.app.client.core.api.params.ParamsBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * A read receipt ("MRCF", the frame CountParser reads back): the reader ("msuid"), the chat type
 * (under the key CountParser reads it from) and the group ("msrid") or the peer ("mstuid"), the
 * message's uuid and seq ("referid") and the reading device.
 */
@Label(name = "MRCF")
public class ReceiptRequest extends Command {
    private final ReceiptPayload payload;

    public ReceiptRequest(ReceiptPayload payload) {
        this.payload = payload;
    }

    @Override
    protected JsonObject getParams() {
        return new ParamsBuilder()
                .putLong("msuid", payload.getUserId())
                .putInt("", payload.getType().getValue())
                .putLong(payload.getType() == ChatType.GROUP_CHAT ? "msrid" : "mstuid", payload.getChatId())
                .putString("uuid", payload.getKey())
                .putLong("referid", payload.getSeq())
                .putString("referdevuuid", payload.getClientInfo())
                .getParams();
    }
}
