package com.messaging.base.common.core.entity.base;

/**
 * IdentifiedEntity.
 */
public class IdentifiedEntity {
    private long stickerId;
    private long progress;

    public IdentifiedEntity(long stickerId) {
        this.stickerId = stickerId;
    }

    public String getAnimationUrl() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getFileUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getName() {
        return "";
    }

    public long getProgress() {
        return progress;
    }

    public String getResolvedFileUrl() {
        return "";
    }

    public String getThumbnailUrl() {
        return "";
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
