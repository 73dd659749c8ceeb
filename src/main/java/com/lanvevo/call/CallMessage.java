package com.lanvevo.call;

/**
 * The message a finished call leaves in its chat: its content, its time and whether this user
 * sent it.
 */
public class CallMessage {
    private final String content;
    private final long timestamp;
    private final boolean outgoing;

    public CallMessage(String content, long timestamp, boolean outgoing) {
        this.content = content;
        this.timestamp = timestamp;
        this.outgoing = outgoing;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isOutgoing() {
        return outgoing;
    }
}
