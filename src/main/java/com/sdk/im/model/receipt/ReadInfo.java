package com.sdk.im.model.receipt;

/**
 * When a message was read.
 */
public class ReadInfo {
    private final long time;

    public ReadInfo(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
