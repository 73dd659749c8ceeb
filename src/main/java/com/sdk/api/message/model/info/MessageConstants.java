package com.sdk.api.message.model.info;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * The base of every chat message: who sent it, its content, its state and direction, and the
 * records it points back to. The states, directions and records are nested here.
 */
public abstract class MessageConstants {

    private String uuid;
    private long senderId;
    private String senderName;
    private String senderAvatar;
    private MessageContent content;
    private MessageStatus status = MessageStatus.UNKNOWN;
    private MessageDirection direction = MessageDirection.OUT;
    private long timestamp;
    private Optional<OriginInfo> forwardOrigin = Optional.absent();

    protected MessageConstants() {
    }

    private long sequenceId;
    private long chatId;
    private Optional<EmotionExtra> emotionExtra = Optional.absent();
    private String replyUuid;

    /** The chat this message belongs to; each kind of message names its own. */
    public abstract com.core.data.chat.type.ChatType getChatType();

    /** The text the message carries for content this client can't show; kinds that keep one say so. */
    public String getRawBody() {
        return "";
    }

    /** The id of that chat: the peer, group or session; each kind of message may keep its own. */
    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    /** What the message quotes or carries beside its content (a quote, a sticker's source). */
    public Optional<EmotionExtra> getEmotionExtra() {
        return emotionExtra;
    }

    public void setEmotionExtra(EmotionExtra emotionExtra) {
        this.emotionExtra = Optional.fromNullable(emotionExtra);
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    /** The uuid of the message this one replies to. */
    public String getReplyUuid() {
        return replyUuid;
    }

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public void setDirection(MessageDirection direction) {
        this.direction = direction;
    }

    public boolean isSentByMe() {
        return direction == MessageDirection.OUT;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Optional<OriginInfo> getForwardOrigin() {
        return forwardOrigin;
    }

    public void setForwardOrigin(Optional<OriginInfo> forwardOrigin) {
        this.forwardOrigin = forwardOrigin;
    }

    /** The delivery state of a message; the value is what the database and broadcasts carry. */
    public enum MessageStatus {
        UNKNOWN(-1),
        SENDING(0),
        SERVER_RECEIVED(1),
        READ(2),
        FAILED(3),
        SENDING_ATTACHMENT(4);

        private final int value;

        MessageStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The value, as the message tables' SQL takes it. */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /** UNKNOWN for a value no state has. */
        public static MessageStatus from(int value) {
            for (MessageStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    public enum MessageDirection {
        IN(0),
        OUT(1);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The value, as the message tables' SQL takes it. */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /** IN for any value but OUT's. */
        public static MessageDirection from(int value) {
            return value == OUT.value ? OUT : IN;
        }
    }

    /** A message's extra attributes, handed on unchanged between the message models. */
    public static class Attribute {
    }

    /**
     * Who and what a message points back to: the user's id, name and display name, and two
     * values that depend on the kind (content or avatar, and time, message id or link).
     */
    public static class ReferenceInfo {
        private final long userId;
        private final String name;
        private final String displayName;
        private final Object content;
        private final Object extra;

        public ReferenceInfo(long userId, String name, String displayName, Object content, Object extra) {
            this.userId = userId;
            this.name = name;
            this.displayName = displayName;
            this.content = content;
            this.extra = extra;
        }

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        /** Same as {@link #getName()}. */
        public String getUserName() {
            return getName();
        }

        public String getDisplayName() {
            return displayName;
        }

        public Object getContent() {
            return content;
        }

        public Object getExtra() {
            return extra;
        }
    }

    /** The message a reply quotes. */
    public static class ReferenceType extends ReferenceInfo {
        public ReferenceType(long userId, String name, String displayName, Object content, Object extra) {
            super(userId, name, displayName, content, extra);
        }
    }

    /** The message a forward quotes. */
    public static class Reference extends ReferenceType {
        public Reference(long userId, String name, String displayName, Object content, Object extra) {
            super(userId, name, displayName, content, extra);
        }
    }

    /** The original sender of a forwarded message. */
    public static class OriginInfo extends ReferenceInfo {
        public OriginInfo(long userId, String name, String displayName, Object avatar, Object messageId) {
            super(userId, name, displayName, avatar, messageId);
        }
    }

    /** The account a shared message came from. */
    public static class RemoteInfo extends ReferenceInfo {
        public RemoteInfo(long userId, String name, String displayName, Object icon, Object url) {
            super(userId, name, displayName, icon, url);
        }
    }
}
