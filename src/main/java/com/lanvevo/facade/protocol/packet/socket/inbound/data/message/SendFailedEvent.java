package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

/** A message the server could not take. */
public class SendFailedEvent {
    private final String messageUuid;

    public SendFailedEvent(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public String getMessageUuid() {
        return messageUuid;
    }
}
