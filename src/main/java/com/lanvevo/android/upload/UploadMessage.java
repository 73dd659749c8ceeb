package com.lanvevo.android.upload;

/**
 * A file of a chat message on its way to the file server: where it is on the device, and
 * whether the upload was cancelled.
 */
public class UploadMessage {

    private String filePath;
    private volatile boolean cancelled;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Stops the upload; a cancelled upload sends nothing more. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
