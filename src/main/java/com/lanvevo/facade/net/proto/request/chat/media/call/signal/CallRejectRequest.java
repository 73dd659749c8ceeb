package com.lanvevo.facade.net.proto.request.chat.media.call.signal;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRejectData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatRejectSerializer;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Rejects the peer's call; "tp" is 1 for the secondary call mode.
 */
@Label(name = "AVCHATNREJECT")
public final class CallRejectRequest extends Command {
    private final long senderId;
    private final long peerId;
    private final int type;

    public CallRejectRequest(long senderId, long peerId, int type) {
        this.senderId = senderId;
        this.peerId = peerId;
        this.type = type;
    }

    @Override
    protected JsonObject getParams() {
        JsonObject params = AvChatRejectSerializer.serialize(new AvChatRejectData(senderId, peerId));
        params.put("tp", type);
        return params;
    }
}
