package com.sdk.model.protocol.packet.chat.outbound.send.result.event;

import com.selvevik.client.domain.chat.Payload;

/** A message was revoked or removed: the payload says which, the target is the message it concerns. */
public class TextChatEvent extends ChatEvent {
    private final Payload payload;
    private final String targetUuid;

    public TextChatEvent(Payload payload, String targetUuid) {
        this.payload = payload;
        this.targetUuid = targetUuid;
    }

    public Payload getPayload() {
        return payload;
    }

    public boolean hasTarget() {
        return targetUuid != null && !targetUuid.isEmpty();
    }

    public String getTargetUuid() {
        return targetUuid;
    }
}
