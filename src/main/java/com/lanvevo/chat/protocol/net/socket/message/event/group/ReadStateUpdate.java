package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * The new read state of a chat, as the text the message store applies.
 */
public class ReadStateUpdate {
    private final long chatId;
    private final String value;

    public ReadStateUpdate(long chatId, String value) {
        this.chatId = chatId;
        this.value = value;
    }

    public long getChatId() {
        return chatId;
    }

    public String getValue() {
        return value;
    }
}
