package com.lanvevo.facade.net.proto.request.chat.media.call.signal;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatAcceptData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatAcceptSerializer;
import com.lanvevo.device.DeviceInfo;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Accepts the peer's call on this device ("referdevuuid"), so the server can tell the account's
 * other devices; "tp" is 1 for the secondary call mode.
 */
@Label(name = "AVCHATNACCEPT")
public final class CallAcceptRequest extends Command {
    private final long senderId;
    private final long peerId;
    private final Optional<String> messageId;
    private final int type;

    public CallAcceptRequest(long senderId, long peerId, Optional<String> messageId, int type) {
        this.senderId = senderId;
        this.peerId = peerId;
        this.messageId = messageId;
        this.type = type;
    }

    @Override
    protected JsonObject getParams() {
        JsonObject params = AvChatAcceptSerializer.serialize(
                new AvChatAcceptData(senderId, peerId, DeviceInfo.getDeviceId()));
        params.put("tp", type);
        if (messageId.isPresent()) {
            params.put("referid", messageId.get());
        }
        return params;
    }
}
