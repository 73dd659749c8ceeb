package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * A user read a message of a group chat: the chat, the message's key, when and who.
 */
public class PeerReadUpdate {
    private final long chatId;
    private final String key;
    private final long readTime;
    private final long userId;

    public PeerReadUpdate(long chatId, String key, long readTime, long userId) {
        this.chatId = chatId;
        this.key = key;
        this.readTime = readTime;
        this.userId = userId;
    }

    public long getChatId() {
        return chatId;
    }

    public String getKey() {
        return key;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getUserId() {
        return userId;
    }
}
