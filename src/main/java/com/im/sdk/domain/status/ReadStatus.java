package com.im.sdk.domain.status;

/**
 * When a message was read.
 */
public class ReadStatus {
    private final long readAt;

    public ReadStatus(long readAt) {
        this.readAt = readAt;
    }

    public long getReadAt() {
        return readAt;
    }
}
