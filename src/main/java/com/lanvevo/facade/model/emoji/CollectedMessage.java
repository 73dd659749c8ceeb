package com.lanvevo.facade.model.emoji;

import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.google.common.base.Optional;
import com.sdk.core.message.emoji.EmojiExtra;

/**
 * A message the user collected as an emoticon: its content (image, GIF, sticker or video) and
 * the emoticon's extra data.
 */
public final class CollectedMessage {

    private final MessageContent content;
    private final EmojiExtra emojiExtra;

    public CollectedMessage(MessageContent content, EmojiExtra emojiExtra) {
        this.content = content;
        this.emojiExtra = emojiExtra;
    }

    public MessageContent.ContentType getType() {
        return content.getType();
    }

    public Optional<MessageContent> getGifContent() {
        return content instanceof GifContent ? Optional.of(content) : Optional.<MessageContent>absent();
    }

    public Optional<ImageContent> getImageContent() {
        return content instanceof ImageContent ? Optional.of((ImageContent) content) : Optional.<ImageContent>absent();
    }

    public Optional<StickerContent> getStickerContent() {
        return content instanceof StickerContent ? Optional.of((StickerContent) content) : Optional.<StickerContent>absent();
    }

    public Optional<MessageContent> getVideoContent() {
        return content instanceof VideoContent ? Optional.of(content) : Optional.<MessageContent>absent();
    }

    public Optional<EmojiExtra> getEmojiExtra() {
        return Optional.fromNullable(emojiExtra);
    }
}
