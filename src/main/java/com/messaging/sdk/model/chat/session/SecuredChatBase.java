package com.messaging.sdk.model.chat.session;

import com.app.chat.message.model.content.types.MessageContent;
import com.chat.client.model.user.Contact;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.im.base.core.model.user.contact.ContactUser;
import com.lanvevo.core.manager.UserManager;
import com.sdk.model.messaging.entity.body.MessageBody;
import com.lanvevo.sdk.chat.session.SessionMessage;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.sdk.im.model.receipt.MessageReceiver;
import com.sdk.api.message.model.info.MessageConstants;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * SecuredChatBase.
 */
public class SecuredChatBase extends MessageConstants implements MessageBody.Entry, SessionMessage {
    private String alternativeText;
    private Object attribute;
    private String botKey;
    private Object chatExtra;
    private long createTime;
    private long destroyTime;
    private Object extra;
    private Object extraJson;
    private String forwardInfo;
    private int flags;
    private String forwardFrom;
    private String forwardFromId;
    private Object gameInfo;
    private Object localId;
    private String messageId;
    private long peerId;
    private int priority;
    private Object readCount;
    private ImmutableList<MessageReceiver> readers = ImmutableList.of();
    private Object sendTime;
    private Object senderType;
    private boolean silent;
    private String sourceId;
    private Object syncVersion;
    private Object tag;
    private long targetUserId;
    private Object updateTime;

    /** A secured chat is named by its room (the session). */
    public long getChatId() {
        return getRoomId();
    }

    public ChatType getChatType() {
        return null;
    }

    /** The seconds the message lives once read ("sdt"), 0 for one that stays. */
    public long getDestroyTime() {
        return destroyTime;
    }

    public void setDestroyTime(long destroyTime) {
        this.destroyTime = destroyTime;
    }

    /**
     * The other user of the secured chat, as the contact cache knows them: the sender of an
     * incoming message, the target of an outgoing one.
     */
    public ContactUser getDialogist() {
        long userId = MessageDirection.IN == getDirection() ? getSenderId() : targetUserId;
        Contact contact = UserManager.getInstance().getContact(userId);
        return new ContactUser(userId, contact.getDisplayName(), "", contact.getAvatarUrl());
    }

    /** The extra JSON the server sent with the message, as text. */
    public String getExtraData() {
        return extraJson == null ? null : extraJson.toString();
    }

    public String getForwardInfo() {
        return forwardInfo;
    }

    public void setForwardInfo(String forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    public String getForwardFrom() {
        return forwardFrom;
    }

    public Optional<Object> getGameInfo() {
        return Optional.fromNullable(gameInfo);
    }

    /** A secured chat row is one message: itself, once it has content. */
    public Optional<MessageBody.Entry> getLatestMessage() {
        return getContent() != null ? Optional.<MessageBody.Entry>of(this) : Optional.<MessageBody.Entry>absent();
    }

    /** The content when it is a system message's (its direction and event), else absent. */
    public Optional<MessageBody.MessageContent> getMessageContent() {
        if (!(getContent() instanceof ChatEvent)) {
            return Optional.absent();
        }
        return Optional.<MessageBody.MessageContent>of(new MessageBody.MessageContent() {
            public MessageDirection getDirection() {
                return SecuredChatBase.this.getDirection();
            }

            public Object getEvent() {
                return getContent();
            }

            public String getData() {
                return getRawText();
            }
        });
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageKey() {
        return "";
    }

    public String getName() {
        return "";
    }

    public long getPeerId() {
        return peerId;
    }

    public int getRank() {
        return 0;
    }

    /** The plain text sent with the message for readers that cannot show its content. */
    public String getRawBody() {
        return alternativeText;
    }

    @Override
    public String getRawText() {
        return getRawBody();
    }

    public ImmutableList<MessageReceiver> getReaders() {
        return readers;
    }

    /** The user the message goes to. */
    public long getReceiverId() {
        return targetUserId;
    }

    public void setReceiverId(long receiverId) {
        setTargetUserId(receiverId);
    }

    /** Secured messages quote no other message: null. */
    public String getReplyTo() {
        return null;
    }

    public long getRoomId() {
        return 0L;
    }

    /** The secret chat is the room of the secured chat. */
    public long getSecretChatId() {
        return getRoomId();
    }

    /** How many have read the message, as the server counted it. */
    public String getSeenState() {
        return readCount == null ? null : readCount.toString();
    }

    /** When the message was sent; a message not sent yet gives the time it was made. */
    public long getSendTime() {
        return sendTime == null ? getTimestamp() : ((Number) sendTime).longValue();
    }

    /** The message's place in its chat, as the server numbered it. */
    public long getSequence() {
        return getSequenceId();
    }

    public String getSourceId() {
        return sourceId;
    }

    /** The tag the server gave the message. */
    public String getSourceTag() {
        return tag == null ? null : tag.toString();
    }

    /** The send status of the message, by name. */
    public String getStatusInfo() {
        return getStatus() == null ? null : getStatus().name();
    }

    /** The time the chat shows for the message: when it was sent. */
    public long getTime() {
        return getSendTime();
    }

    /** The chat's extra data sent with the message, as text. */
    public String getUserNote() {
        return chatExtra == null ? null : chatExtra.toString();
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    public void setAttribute(Object attribute) {
        this.attribute = attribute;
    }

    public void setBotKey(String botKey) {
        this.botKey = botKey;
    }

    public void setChatExtra(Object chatExtra) {
        this.chatExtra = chatExtra;
    }

    /** The id the sending client gave the message is its uuid, as for the other messages. */
    public void setClientId(String clientId) {
        setUuid(clientId);
    }

    public void setClientMessageId(Object clientMessageId) {
        setUuid(clientMessageId == null ? null : clientMessageId.toString());
    }

    /** The content, kept where MessageConstants keeps every message's. */
    public void setContent(Object content) {
        setContent((MessageContent) content);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirection(Object direction) {
        setDirection((MessageDirection) direction);
    }

    /** The message this one quotes, kept as its emotion extra as group messages keep it. */
    public void setQuote(EmotionExtra quote) {
        setEmotionExtra(quote);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setExtraJson(Object extraJson) {
        this.extraJson = extraJson;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setForwardFrom(String forwardFrom) {
        this.forwardFrom = forwardFrom;
    }

    public void setForwardFromId(String forwardFromId) {
        this.forwardFromId = forwardFromId;
    }

    public void setGameInfo(Object gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setLocalId(Object localId) {
        this.localId = localId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadCount(Object readCount) {
        this.readCount = readCount;
    }

    public void setReaders(ImmutableList<MessageReceiver> readers) {
        this.readers = readers;
    }

    public void setSendTime(Object sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderType(Object senderType) {
        this.senderType = senderType;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStatus(Object status) {
        setStatus((MessageStatus) status);
    }

    public void setSyncVersion(Object syncVersion) {
        this.syncVersion = syncVersion;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
