package com.common.domain.entity.file.item;

/**
 * A file shared in a chat: the message it came in ("msgid"), its sender ("msuid") and time
 * ("tmstp"), and the file's id ("fid"), name ("fn"), URL ("url") and size ("siz").
 */
public class FileInfo {
    private final long messageId;
    private final long senderId;
    private final long timestamp;
    private final String fileId;
    private final String name;
    private final String url;
    private final long size;

    public FileInfo(long messageId, long senderId, long timestamp, String fileId, String name, String url, long size) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.fileId = fileId;
        this.name = name;
        this.url = url;
        this.size = size;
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

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
