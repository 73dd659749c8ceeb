package com.core.data.chat.message.entity;

import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.common.domain.entity.file.item.FileInfo;
import com.core.data.chat.entity.ResEntity;
import com.google.common.base.Optional;
import com.kit.core.model.message.info.MessageInfo;

/**
 * A picture or video of a group chat, as its media tab lists it: the message, its sender, its file
 * and where the file is on this device.
 */
public class ChatMessage {
    private final String messageId;
    private final long sequenceId;
    private final long timestamp;
    private final MessageContent.ContentType type;
    private final ResEntity sender;
    private final String path;
    private final FileInfo file;
    private final boolean original;
    private final Dimension stickerSize;

    protected ChatMessage(MessageInfo message, String fileId, String path, long size, boolean original,
                          Dimension stickerSize) {
        this.messageId = message.getUuid();
        this.sequenceId = message.getSequence();
        this.timestamp = message.getTimestamp();
        this.type = message.getContent().getType();
        this.sender = com.lanvevo.facade.api.local.media.ChatMediaHistory.senderOf(message.getSenderId());
        this.path = path;
        this.file = new FileInfo(message.getMessageId(), message.getSenderId(), timestamp, fileId, "",
                AvatarUrlHelper.getUrl(fileId), size);
        this.original = original;
        this.stickerSize = stickerSize;
    }

    /** A stored picture or video message of a group. */
    public static ChatMessage of(MessageInfo message) {
        MessageContent content = message.getContent();
        if (content instanceof VideoContent) {
            VideoContent video = (VideoContent) content;
            return new VideoMessage(message, video, video.getSize().or(0L));
        }
        ImageContent image = (ImageContent) content;
        return new ImageMessage(message, image);
    }

    /** The file on this device, else its address. */
    static String localPath(Optional<String> local, String fileId) {
        return local.or(AvatarUrlHelper.getUrl(fileId));
    }

    public FileInfo getFile() {
        return file;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    /** The file sent at full size, when the sender chose to send the original. */
    public Optional<FileInfo> getOriginalFile() {
        return original ? Optional.of(file) : Optional.<FileInfo>absent();
    }

    public String getPath() {
        return path;
    }

    public ResEntity getSender() {
        return sender;
    }

    public long getSize() {
        return file.getSize();
    }

    public Optional<Dimension> getStickerSize() {
        return Optional.fromNullable(stickerSize);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MessageContent.ContentType getType() {
        return type;
    }
}
