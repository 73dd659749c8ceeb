package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * One message of a batch update: its chat, key, sender and sequence.
 */
public class MessageUpdate {
    private final long chatId;
    private final String key;
    private final long senderId;
    private final long seq;

    public MessageUpdate(long chatId, String key, long senderId, long seq) {
        this.chatId = chatId;
        this.key = key;
        this.senderId = senderId;
        this.seq = seq;
    }

    public long getChatId() {
        return chatId;
    }

    public String getKey() {
        return key;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getSeq() {
        return seq;
    }
}
