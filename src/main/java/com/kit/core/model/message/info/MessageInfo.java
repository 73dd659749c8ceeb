package com.kit.core.model.message.info;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.platform.client.model.keyboard.ReplyKeyboard;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.Collections;
import java.util.List;

/**
 * A one-to-one (private or secured) chat message as the stores and screens hand it around.
 * The protocol layer gives the peer of the conversation as createTime; the screens give it as the
 * receiver, createTime being the time they made the message. The receiver wins when given.
 */
public class MessageInfo extends MessageConstants {

    /** The directions, as the secured chat names them. */
    public static final class Direction {
        public static final MessageDirection IN = MessageDirection.IN;
        public static final MessageDirection OUT = MessageDirection.OUT;

        private Direction() {
        }
    }

    /** Who sent a message, as shown above it. */
    public static class SenderInfo extends ReferenceInfo {
        public SenderInfo(long userId, String name, String displayName, Object avatar, Object remark) {
            super(userId, name, displayName, avatar, remark);
        }
    }

    private long messageId;
    private long fromId;
    private long createTime;
    private long receiverId;
    private long sequence;
    private long sequenceId;
    private long cursor;
    private long expireTime;
    private long destroyTime;
    private long readTime;
    private int version;
    private int flags;
    private int priority;
    private int rank;
    private int code;
    private boolean encrypted;
    private boolean recalled;
    private boolean silent;
    private boolean pinned;
    private ChatType chatType = ChatType.PRIVATE_CHAT;
    private String remark;
    private String alternativeText;
    private String extraTag;
    private String extraData;
    private String forwardFrom;
    private String forwardInfo;
    private String replyTo;
    private String sourceId;
    private String sourceTag;
    private String messageKey;
    private String rawBody;
    private String seenState;
    private String statusInfo;
    private String userNote;
    private String displayName;
    private Object fromType;
    private Object attribute;
    private Object specialExtra;
    private Object messageExtra;
    private Object gameInfo;
    private Object remoteInfo;
    private Object event;
    private List<?> receivers = Collections.emptyList();
    private Optional<Reference> reference = Optional.absent();
    private Optional<SenderInfo> senderInfo = Optional.absent();
    private String signKey;
    private String originalUuid;
    private Optional<ReplyKeyboard> botKeyboard = Optional.absent();

    public MessageInfo() {
    }

    // ---- record-style accessors used by the stores

    public MessageContent content() {
        return getContent();
    }

    public MessageStatus status() {
        return getStatus();
    }

    public String mdId() {
        return getUuid();
    }

    public long messageId() {
        return messageId;
    }

    public long ownerId() {
        return getReceiverId();
    }

    public Object extra() {
        return messageExtra;
    }

    // ---- ids and peers

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getMessageUuid() {
        return getUuid();
    }

    /** The screens' name for the uuid. */
    public String getClientId() {
        return getUuid();
    }

    public void setClientId(String clientId) {
        setUuid(clientId);
    }

    /** The id the sending client gave the message: its uuid. */
    public void setClientMessageId(String clientMessageId) {
        setUuid(clientMessageId);
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
        setSenderId(fromId);
    }

    public void setFromType(Object fromType) {
        this.fromType = fromType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return getReceiverId();
    }

    public long getChatId() {
        return getReceiverId();
    }

    /** The peer of the conversation: the receiver when given, else createTime. */
    public long getReceiverId() {
        return receiverId != 0L ? receiverId : createTime;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    /** A private chat's room is the peer: the receiver of a message this user sent, else the sender. */
    public long getRoomId() {
        return isSentByMe() ? getReceiverId() : getSenderId();
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public long getCursor() {
        return cursor != 0L ? cursor : getTimestamp();
    }

    public int getCode() {
        return code;
    }

    // ---- state

    public void setStatus(int code) {
        this.code = code;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** The message's self-destruct time in seconds ("sdt"), 0 for one that stays. */
    public void setDestroyTime(long destroyTime) {
        this.destroyTime = destroyTime;
    }

    public long getDestroyTime() {
        return destroyTime;
    }

    public long getDestructTime() {
        return destroyTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public int getRank() {
        return rank;
    }

    // ---- texts

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    /** The text shown for the message where its content cannot be. */
    public String getDefaultText() {
        return alternativeText;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getForwardFrom() {
        return forwardFrom;
    }

    public void setForwardFrom(String forwardFrom) {
        this.forwardFrom = forwardFrom;
    }

    public void setForwardInfo(String forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getRawBody() {
        return rawBody;
    }

    public String getRawText() {
        return rawBody;
    }

    public String getSeenState() {
        return seenState;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : getSenderName();
    }

    public String getAvatar() {
        return getSenderAvatar();
    }

    // ---- attachments

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setSpecialExtra(Object specialExtra) {
        this.specialExtra = specialExtra;
    }

    public void setMessageExtra(Object messageExtra) {
        this.messageExtra = messageExtra;
    }

    public Optional<Object> getGameInfo() {
        return Optional.fromNullable(gameInfo);
    }

    public void setGameInfo(Object gameInfo) {
        this.gameInfo = gameInfo;
    }

    public Optional<Object> getRemoteInfo() {
        return Optional.fromNullable(remoteInfo);
    }

    // Without stored remote info, the account a shared message came from is its sender.

    public long getRemoteId() {
        return getSenderId();
    }

    public String getRemoteName() {
        return getSenderName();
    }

    public Object getRemoteIcon() {
        return getSenderAvatar();
    }

    /** A sender carries no link of its own, so there is none. */
    public Object getRemoteUrl() {
        return null;
    }

    public Object getEvent() {
        return event != null ? event : getContent();
    }

    public List<?> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<?> receivers) {
        this.receivers = receivers == null ? Collections.emptyList() : receivers;
    }

    public Optional<Reference> getReference() {
        return reference;
    }

    public void setReference(Optional<Reference> reference) {
        this.reference = reference;
    }

    public void setSenderInfo(Optional<SenderInfo> senderInfo) {
        this.senderInfo = senderInfo;
    }

    /** The key of the bot session the message is sent in, when there is one. */
    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /** The uuid of the message this one forwards. */
    public void setOriginalUuid(String originalUuid) {
        this.originalUuid = originalUuid;
    }

    /** The reply keyboard a bot sent with the message. */
    public Optional<ReplyKeyboard> getBotKeyboard() {
        return botKeyboard;
    }

    public void setBotKeyboard(Optional<ReplyKeyboard> botKeyboard) {
        this.botKeyboard = botKeyboard;
    }
}
