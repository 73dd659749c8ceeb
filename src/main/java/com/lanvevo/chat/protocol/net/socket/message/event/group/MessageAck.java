package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * The server acknowledged the message at a sequence of a chat.
 */
public class MessageAck {
    private final long chatId;
    private final long seq;

    public MessageAck(long chatId, long seq) {
        this.chatId = chatId;
        this.seq = seq;
    }

    public long getChatId() {
        return chatId;
    }

    public long getSeq() {
        return seq;
    }
}
