package com.lanvevo.android.cache;

/** Where the client's logs go when the server asks for them: the upload address, its token and the size limit. */
public class LogUploadManager {

    private static final LogUploadManager INSTANCE = new LogUploadManager();

    private volatile String uploadUrl;
    private volatile String uploadToken;
    private volatile long maxSize;

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void configure(String uploadUrl, String uploadToken, long maxSize) {
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
        this.maxSize = maxSize;
    }
}
