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
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getFileUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getName() {
        return null;
    }

    public long getProgress() {
        return progress;
    }

    public String getResolvedFileUrl() {
        return null;
    }

    public String getThumbnailUrl() {
        return null;
    }

    public void setProgress(long a0) {
        this.progress = a0;
    }
}
