/*
 * Describes one sticker. Its id goes to IdentifiedEntity, its name, description and four URLs are
 * fixed at construction, and a mutable progress value starts at zero and changes only through
 * setProgress. getResolvedFileUrl derives its result by passing the stored file URL through
 * AvatarUrlHelper.resolveUrl on each call, while the other URL getters return their strings
 * unchanged.
 */
package com.lanvevo.chat.message2;

import com.messaging.base.common.core.entity.base.IdentifiedEntity;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.messaging.sdk.model.message.StickerItem;

public final class StickerInfo extends IdentifiedEntity implements StickerItem {
    private final String animationUrl;
    private final String description;
    private final String fileUrl;
    private final String imageUrl;
    private final String name;
    private final String thumbnailUrl;
    /**
     * Starts at 0 and is the only mutable field; this class places no bounds on its value.
     */
    private long progress = 0L;

    /**
     * The URLs come in the order thumbnail, image, animation, file, which differs from the field
     * order. Swapping two string arguments still compiles but mixes up the URLs.
     */
    public StickerInfo(long stickerId, String name, String description, String thumbnailUrl,
                       String imageUrl, String animationUrl, String fileUrl) {
        super(stickerId);
        this.name = name;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrl = imageUrl;
        this.animationUrl = animationUrl;
        this.fileUrl = fileUrl;
    }

    @Override
    public long getProgress() {
        return progress;
    }

    @Override
    public void setProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getAnimationUrl() {
        return animationUrl;
    }

    @Override
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String getResolvedFileUrl() {
        return AvatarUrlHelper.resolveUrl(getFileUrl());
    }
}
