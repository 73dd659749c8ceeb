package com.lanvevo.android.upload;

import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.upload.common.UploadListener;

/**
 * A file of a chat message on its way to the file server: where it is on the device, and
 * whether the upload was cancelled.
 */
public class UploadMessage {

    private String filePath;
    private volatile boolean cancelled;
    private String text;
    private String mediaType;
    private MediaItem mediaItem;
    private long startTime;
    private boolean resend;
    private boolean retryable = true;
    private MediaUpload.UploadListener listener;
    private UploadListener uploadListener;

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

    /** An upload is active until it is cancelled. */
    public boolean isActive() {
        return !cancelled;
    }

    /** The message text that goes with the file (the note of the result). */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDefaultText(String text) {
        setText(text);
    }

    /** The kind of file, by name: image, video, sound or file. */
    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaUpload.MediaType mediaType) {
        this.mediaType = mediaType == null ? null : mediaType.name();
    }

    public void setMediaType(com.lanvevo.android.upload.common.MediaType mediaType) {
        this.mediaType = mediaType == null ? null : mediaType.name();
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public MediaUpload.UploadListener getListener() {
        return listener;
    }

    public void setListener(MediaUpload.UploadListener listener) {
        this.listener = listener;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }
}
