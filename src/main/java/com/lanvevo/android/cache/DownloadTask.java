package com.lanvevo.android.cache;

/**
 * A file download that DownloadManager runs: the address it fetches and, once known, the size
 * of the whole file (which the progress is measured against).
 */
public class DownloadTask {

    private final String url;
    private volatile long totalSize;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
