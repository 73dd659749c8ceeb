package com.app.chat.data.model.conversation.contact;

/**
 * Stranger.
 */
public class Stranger {
    private long id;
    private long timestamp;
    private long createTime;
    private boolean isStranger;

    public Stranger(long id, long timestamp, long createTime, boolean isStranger) {
        this.id = id;
        this.timestamp = timestamp;
        this.createTime = createTime;
        this.isStranger = isStranger;
    }

    /** The user of the stranger chat. */
    public long ownerId() {
        return id;
    }
}
