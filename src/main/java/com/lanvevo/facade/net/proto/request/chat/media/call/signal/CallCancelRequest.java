package com.lanvevo.facade.net.proto.request.chat.media.call.signal;

import com.client.sdk.core.impl.annotation.Label;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatEndData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatEndSerializer;
import com.lanvevo.device.DeviceInfo;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Ends a private call this user asked for or was in, before or after it was answered; the message
 * of an active call goes as "referid", and "tp" is 1 for the secondary call mode.
 */
@Label(name = "AVCHATNEND")
public final class CallCancelRequest extends Command {
    private final Optional<String> messageId;
    private final long senderId;
    private final long peerId;
    private final int type;

    public CallCancelRequest(Optional<String> messageId, long senderId, long peerId, int type) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.peerId = peerId;
        this.type = type;
    }

    @Override
    protected JsonObject getParams() {
        JsonObject params = AvChatEndSerializer.serialize(
                new AvChatEndData(senderId, ChatType.PRIVATE_CHAT, peerId, DeviceInfo.getDeviceId()));
        params.put("tp", type);
        if (messageId.isPresent()) {
            params.put("referid", messageId.get());
        }
        return params;
    }
}
