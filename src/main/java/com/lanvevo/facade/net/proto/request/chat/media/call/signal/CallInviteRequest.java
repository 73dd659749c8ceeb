package com.lanvevo.facade.net.proto.request.chat.media.call.signal;

import com.client.sdk.core.impl.annotation.Label;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatRequestSerializer;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Invites the peer to a private audio call. The call session id goes as the call's "uuid"; the
 * mode ("tp", 1 for the secondary mode), the call status ("st") and the message the call stands
 * for ("referid"), when there is one, go beside it.
 */
@Label(name = "AVCHATNREQ")
public final class CallInviteRequest extends Command {
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

    private final long senderId;
    private final Optional<String> messageId;
    private final long peerId;
    private final AudioChatStatus status;
    private final String sessionId;
    private int mode = MODE_PRIMARY;

    public CallInviteRequest(long senderId, Optional<String> messageId, long peerId, AudioChatStatus status,
                             String sessionId) {
        this.senderId = senderId;
        this.messageId = messageId;
        this.peerId = peerId;
        this.status = status;
        this.sessionId = sessionId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected JsonObject getParams() {
        JsonObject params = AvChatRequestSerializer.serialize(
                new AvChatRequestData(senderId, ChatType.PRIVATE_CHAT, peerId, sessionId));
        params.put("tp", mode);
        params.put("st", status.getValue());
        if (messageId.isPresent()) {
            params.put("referid", messageId.get());
        }
        return params;
    }
}
