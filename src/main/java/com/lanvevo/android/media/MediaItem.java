package com.lanvevo.android.media;

import yx.parrot.im.chat.photo.MediaType;

/**
 * A photo or video picked from the device's media store (or read back from a chat's media
 * table): where it is, its size, orientation and duration, and for stored media the message it
 * belongs to.
 */
public class MediaItem {

    private final long id;
    private String path;
    private MediaType type = MediaType.IMAGE;
    private String filePath;
    private String originalPath;
    private String thumbnailPath;
    private String text;
    private String displayText;
    private String messageId;
    private String content;
    private int contentType;
    private boolean read;
    private boolean original;
    private int width;
    private int height;
    private int rotation;
    private int orientation;
    private long duration;
    private long size;
    private long timestamp;
    private boolean skipCompress;
    private boolean compressEnabled;
    private int resultWidth;
    private int resultHeight;
    private int originalWidth;
    private int originalHeight;
    private int bitrate;
    private String outputPath;

    public MediaItem(long id) {
        this.id = id;
    }

    /** The item's position in the album: its media-store id. */
    public int getPosition() {
        return (int) id;
    }

    public MediaType getMediaType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return filePath != null ? filePath : path;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setThumbPath(String thumbPath) {
        setThumbnailPath(thumbPath);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getDuration() {
        return (int) duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getText() {
        return text;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    // ---- a chat's stored media

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public boolean isRead() {
        return read;
    }

    // ---- video compression before an upload (VideoMessageCell)

    public void setSourcePath(String sourcePath) {
        setOriginalPath(sourcePath);
    }

    public int getRotation() {
        return rotation;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    /** Set for a video that goes out as it is, never compressed. */
    public boolean isSkipCompress() {
        return skipCompress;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public void setResultWidth(int resultWidth) {
        this.resultWidth = resultWidth;
    }

    public int getResultHeight() {
        return resultHeight;
    }

    public void setResultHeight(int resultHeight) {
        this.resultHeight = resultHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
