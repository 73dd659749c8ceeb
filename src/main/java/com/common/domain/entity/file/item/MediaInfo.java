package com.common.domain.entity.file.item;

/**
 * A picture or video shared in a chat: the message it came in ("msgid"), its sender ("msuid")
 * and time ("tmstp"), and the file's id ("fid"), URL ("url"), thumbnail ("tburl") and size.
 */
public class MediaInfo {
    private final long messageId;
    private final long senderId;
    private final long timestamp;
    private final String fileId;
    private final String url;
    private final String thumbUrl;
    private final int width;
    private final int height;

    public MediaInfo(long messageId, long senderId, long timestamp, String fileId, String url, String thumbUrl, int width, int height) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.fileId = fileId;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
