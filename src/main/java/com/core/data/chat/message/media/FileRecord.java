package com.core.data.chat.message.media;

import com.core.data.chat.entity.ResEntity;
import com.google.common.base.Optional;

/**
 * A file sent in a chat, as the chat's files tab lists it: where it is, its name, size, type and
 * caption, who sent it and when.
 */
public class FileRecord {
    private final String mediaUrl;
    private final String fileName;
    private final Long fileSize;
    private final Integer fileType;
    private final String mimeType;
    private final String caption;
    private final ResEntity resEntity;
    private final long sentTime;

    public FileRecord(String mediaUrl, String fileName, Long fileSize, Integer fileType, String mimeType,
                      String caption, ResEntity resEntity, long sentTime) {
        this.mediaUrl = mediaUrl;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.caption = caption;
        this.resEntity = resEntity;
        this.sentTime = sentTime;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public Optional<Long> getFileSize() {
        return Optional.fromNullable(fileSize);
    }

    public Optional<Integer> getFileType() {
        return Optional.fromNullable(fileType);
    }

    public Optional<String> getMimeType() {
        return Optional.fromNullable(mimeType);
    }

    public Optional<String> getCaption() {
        return Optional.fromNullable(caption);
    }

    public ResEntity getResEntity() {
        return resEntity;
    }

    /** The time it was sent, as the forwarded copy carries it: a string of the milliseconds. */
    public String getSentTime() {
        return String.valueOf(sentTime);
    }
}
