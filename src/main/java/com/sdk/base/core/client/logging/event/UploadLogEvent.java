package com.sdk.base.core.client.logging.event;

/** Where and with which token the client uploads its logs, and how many bytes at most. */
public class UploadLogEvent {
    private final String uploadUrl;
    private final String uploadToken;
    private final long maxSize;

    public UploadLogEvent(String uploadUrl, String uploadToken, long maxSize) {
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
        this.maxSize = maxSize;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
