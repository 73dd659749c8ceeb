/*
 * Holds one chat message of a single content kind, chosen by which constructor is called, together
 * with how often the user clicked it and when it was created. Each content constructor first sets
 * every content slot and the bot source to absent, then fills only its own slot and fixes the type
 * to match. As a result, at most one content getter returns a present value. The click count and
 * creation time stay mutable through incrementClickTimes and the setters, and both feed
 * compareByRecency, which compareTo uses to sort the most-clicked messages first and, among
 * equals, the oldest first.
 */
package com.lanvevo.chat.message2;

import com.messaging.sdk.model.bot.BotMessageSource;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.messaging.sdk.model.message.MessageContentType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ComparisonChain;

/**
 * Chat message.
 */
public final class ChatMessage implements Comparable {
    private final String uuid;

    /**
     * Fixed by the constructor: UNKNOWN for the uuid-only form, otherwise the kind of the slot it
     * fills, even when the passed content is null.
     */
    private final MessageContentType type;

    private Optional<StickerContent> sticker;

    private Optional<ImageContent> image;

    private Optional<VideoContent> video;

    private Optional<GifContent> gif;

    private Optional<PredefinedContent> predefined;

    /**
     * Bot message content and metadata.
     */
    private Optional<BotMessageSource> botMessageSource;

    /**
     * Times of the user clicking the message, sorting order is: {@link #clickTimes } descending, {@link #createTime} ascending;
     */
    private long clickTimes = 0;

    /**
     * Sort order : {@link #clickTimes } descending,  {@link #createTime} ascending;
     */
    private long createTime = -1;

    /**
     * Content-free form: type is UNKNOWN, and every content getter and getBotMessageSource return
     * absent.
     */
    public ChatMessage(String uuid, long createTime) {
        sticker = Optional.absent();
        image = Optional.absent();
        video = Optional.absent();
        gif = Optional.absent();
        predefined = Optional.absent();
        botMessageSource = Optional.absent();
        this.clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.UNKNOWN;
        this.createTime = createTime;
    }

    public ChatMessage(String uuid, GifContent gif, Optional<BotMessageSource> botMessageSource, long createTime) {
        sticker = Optional.absent();
        image = Optional.absent();
        video = Optional.absent();
        this.gif = Optional.absent();
        predefined = Optional.absent();
        this.botMessageSource = Optional.absent();
        clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.GIF;
        // fromNullable turns a null gif into absent instead of failing, while the type stays GIF.
        this.gif = Optional.fromNullable(gif);
        // The caller's Optional is kept as given and replaces the absent value set above.
        this.botMessageSource = botMessageSource;
        this.createTime = createTime;
    }

    /**
     * Image form: only getImage can be present, and type is IMAGE even when image is null.
     */
    public ChatMessage(String uuid, ImageContent image, Optional<BotMessageSource> botMessageSource, long createTime) {
        sticker = Optional.absent();
        this.image = Optional.absent();
        video = Optional.absent();
        gif = Optional.absent();
        predefined = Optional.absent();
        this.botMessageSource = Optional.absent();
        clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.IMAGE;
        this.image = Optional.fromNullable(image);
        this.botMessageSource = botMessageSource;
        this.createTime = createTime;
    }

    /**
     * Predefined form: only getPredefined can be present, and type is PREDEFINED.
     */
    public ChatMessage(String uuid, PredefinedContent content, Optional<BotMessageSource> botMessageSource,
                       long createTime) {
        sticker = Optional.absent();
        image = Optional.absent();
        video = Optional.absent();
        gif = Optional.absent();
        predefined = Optional.absent();
        this.botMessageSource = Optional.absent();
        clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.PREDEFINED;
        predefined = Optional.fromNullable(content);
        this.botMessageSource = botMessageSource;
        this.createTime = createTime;
    }

    /**
     * Sticker form: only getSticker can be present, and type is STICKER.
     */
    public ChatMessage(String uuid, StickerContent sticker, Optional<BotMessageSource> botMessageSource,
                       long createTime) {
        this.sticker = Optional.absent();
        image = Optional.absent();
        video = Optional.absent();
        gif = Optional.absent();
        predefined = Optional.absent();
        this.botMessageSource = Optional.absent();
        clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.STICKER;
        this.sticker = Optional.fromNullable(sticker);
        this.botMessageSource = botMessageSource;
        this.createTime = createTime;
    }

    /**
     * Video form: only getVideo can be present, and type is VIDEO.
     */
    public ChatMessage(String uuid, VideoContent video, Optional<BotMessageSource> botMessageSource,
                       long createTime) {
        sticker = Optional.absent();
        image = Optional.absent();
        this.video = Optional.absent();
        gif = Optional.absent();
        predefined = Optional.absent();
        this.botMessageSource = Optional.absent();
        clickTimes = 0;
        this.createTime = -1;
        this.uuid = uuid;
        type = MessageContentType.VIDEO;
        this.video = Optional.fromNullable(video);
        this.botMessageSource = botMessageSource;
        this.createTime = createTime;
    }

    /**
     * Raises the count by one, which moves this message earlier under compareByRecency.
     */
    public void incrementClickTimes() {
        clickTimes++;
    }

    /**
     * The first comparison takes its arguments in swapped order, so the higher click count gives a
     * negative result: 5 clicks against 3 sorts first. Equal counts fall through to creation time
     * in natural order, so with 2 clicks each, time 100 sorts before 200. Equal counts and equal
     * times return 0.
     */
    public int compareByRecency(ChatMessage o) {
        return ComparisonChain.start()
                .compare(o.getClickTimes(), getClickTimes())
                .compare(getCreateTime(), o.getCreateTime())
                .result();
    }

    /**
     * Raw Comparable, so the argument is cast; passing anything but a ChatMessage throws
     * ClassCastException.
     */
    public int compareTo(Object o) {
        return compareByRecency((ChatMessage) o);
    }

    public Optional<BotMessageSource> getBotMessageSource() {
        return botMessageSource;
    }

    public long getClickTimes() {
        return clickTimes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Optional<GifContent> getGif() {
        return gif;
    }

    public Optional<ImageContent> getImage() {
        return image;
    }

    public Optional<PredefinedContent> getPredefined() {
        return predefined;
    }

    public Optional<StickerContent> getSticker() {
        return sticker;
    }

    public MessageContentType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public Optional<VideoContent> getVideo() {
        return video;
    }

    /**
     * Replaces the count outright instead of adding to it; later comparisons use the new value.
     */
    public void setClickTimes(long clickTimes) {
        this.clickTimes = clickTimes;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Prints the uuid, clicks, creation time and bot source only; the type and content slots are
     * left out.
     */
    public java.lang.String toString() {
        return MoreObjects.toStringHelper(ChatMessage.class).add("uuid", getUuid()).add(
                "clickTimes", getClickTimes()).add("createTime", getCreateTime()).add(
                "botMessageSource", getBotMessageSource()).toString();
    }
}
