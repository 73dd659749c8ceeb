package com.im.sdk.domain.message.content;

import com.d.a.l.b.c.a.type.MediaType;
import com.google.common.base.Optional;
import com.im.sdk.domain.status.ReadStatus;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * A message kept locally that carries an image or a video; the subclass names which.
 */
public abstract class MediaMessage extends BaseMessage {

    protected MediaMessage(long messageId, long chatId, long sentAt, int state, Sender sender,
                           Optional<ReadStatus> readStatus, Optional<EmotionExtra> extra,
                           Optional<Long> referenceId, Optional<String> fileName, Optional<String> localPath) {
        super(messageId, chatId, sentAt, state, sender, readStatus, extra, referenceId, fileName, localPath);
    }

    public abstract MediaType getMediaType();
}
