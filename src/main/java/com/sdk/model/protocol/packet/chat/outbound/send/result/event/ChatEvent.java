package com.sdk.model.protocol.packet.chat.outbound.send.result.event;

/** An event about a chat the server reported after a send; text events say what happened to a message. */
public class ChatEvent {
    public boolean isTextEvent() {
        return this instanceof TextChatEvent;
    }
}
