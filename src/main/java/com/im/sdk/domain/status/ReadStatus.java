package com.im.sdk.domain.status;

/**
 * ReadStatus.
 */
public class ReadStatus {
    public long getReadAt() {
        return 0;
    }
}
