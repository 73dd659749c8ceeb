package com.im.sdk.domain.message.content;

import com.d.a.l.b.c.a.type.MediaType;
import com.google.common.base.Optional;
import com.im.sdk.domain.status.ReadStatus;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A video message kept locally, with the path of its thumbnail.
 */
public final class VideoMessage extends MediaMessage {
    private final String thumbnail;

    public VideoMessage(long messageId, long chatId, long sentAt, int state, Sender sender,
                        Optional<ReadStatus> readStatus, Optional<EmotionExtra> extra,
                        Optional<Long> referenceId, Optional<String> fileName, Optional<String> localPath,
                        String thumbnail) {
        super(messageId, chatId, sentAt, state, sender, readStatus, extra, referenceId, fileName, localPath);
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.VIDEO;
    }
}
