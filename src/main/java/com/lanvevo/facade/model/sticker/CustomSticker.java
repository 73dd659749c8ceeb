package com.lanvevo.facade.model.sticker;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.api.model.media.ImageInfo;
import com.google.common.base.Optional;

/**
 * A picture the user saved as a sticker: its URL, when it was saved and, when it came from a
 * message, that message's content and picture size.
 */
public final class CustomSticker {

    private final String url;
    private final long time;
    private final MessageContent content;
    private final Optional<ImageInfo> imageInfo;

    public CustomSticker(String url, long time) {
        this(url, null, Optional.<ImageInfo>absent(), time);
    }

    public CustomSticker(String url, MessageContent content, Optional<ImageInfo> imageInfo, long time) {
        this.url = url;
        this.content = content;
        this.imageInfo = imageInfo;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}
