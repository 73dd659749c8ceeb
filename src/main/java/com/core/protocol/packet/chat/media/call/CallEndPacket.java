package com.core.protocol.packet.chat.media.call;

/**
 * A finished call: the chat it was in, the end message's content and its time.
 */
public class CallEndPacket {
    private final int type;
    private final long chatId;
    private final String content;
    private final long timestamp;

    public CallEndPacket(int type, long chatId, String content, long timestamp) {
        this.type = type;
        this.chatId = chatId;
        this.content = content;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public long getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
