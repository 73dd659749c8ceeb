package com.sdk.im.model.receipt;

/**
 * ReadInfo.
 */
public class ReadInfo {
    public long getTime() {
        return 0;
    }
}
