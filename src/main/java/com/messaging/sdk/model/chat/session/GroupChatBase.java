package com.messaging.sdk.model.chat.session;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.core.sdk.model.contact.MentionInfo;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.shared.chat.model.extra.EmotionExtra;
import com.lanvevo.chat.model.message.GroupMessage;

/**
 * A group chat message as the chat list and the screens hold it: the group message with its
 * sender, receivers, reference and the texts the screens show beside its content.
 */
public class GroupChatBase extends GroupMessage {
    private String alternativeText;
    private boolean atAll;
    private Object attribute;
    private boolean encrypted;
    private Object expireTime;
    private int flags;
    private String forwardFrom;
    private long fromId;
    private Object fromType;
    private Object gameInfo;
    private Object messageExtra;
    private Object messageId;
    private boolean recalled;
    private ImmutableList<MentionInfo> receivers = ImmutableList.of();
    private Optional<com.sdk.api.message.model.info.MessageConstants.Reference> reference = Optional.absent();
    private Object remark;
    private Object senderRole;
    private boolean silent;
    private String sourceId;
    private String replyTo = "";
    private String forwardInfo = "";
    private String seenState = "";
    private String sourceTag = "";
    private String statusInfo = "";
    private Object specialExtra;
    private Object version;

    public ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    /** The seconds the message lives once read ("sdt", kept as its expire time), 0 for one that stays. */
    public long getDestroyTime() {
        return expireTime instanceof Number ? ((Number) expireTime).longValue() : 0L;
    }

    /** A system message's event is its content. */
    public Object getEvent() {
        return getContent();
    }

    public String getExtraData() {
        return messageExtra == null ? "" : messageExtra.toString();
    }

    public String getExtraTag() {
        return "";
    }

    public String getForwardFrom() {
        return forwardFrom;
    }

    /** The game the message shares, if any. */
    public Optional<Object> getGameInfo() {
        return Optional.fromNullable(gameInfo);
    }

    public long getGroupId() {
        return getChatId();
    }

    /** The members the message mentions with "@": its receivers. */
    public java.util.List<com.core.api.model.user.MentionUser> getMentionedMembers() {
        return new java.util.ArrayList<com.core.api.model.user.MentionUser>(receivers);
    }

    public String getMessageId() {
        return (String) messageId;
    }

    public String getMessageKey() {
        return "";
    }

    public String getName() {
        return "";
    }

    /** Whether the message's group notifies: false while its notifications are turned off. */
    public Object getNotifyFlag() {
        return !com.lanvevo.core.manager.notify.NotifyManager.getInstance().isRoomMuted(getGroupId(), ChatType.GROUP_CHAT);
    }

    /** The text shown where the content can't be, as the message carries it. */
    public String getRawBody() {
        return alternativeText == null ? "" : alternativeText;
    }

    /** A group message goes to its group. */
    public long getReceiverId() {
        return getGroupId();
    }

    public ImmutableList<MentionInfo> getReceivers() {
        return receivers;
    }

    /** The message this one forwards, when it is a forwarded copy. */
    public Optional<com.sdk.api.message.model.info.MessageConstants.Reference> getReference() {
        return reference;
    }

    public void setReference(Optional<com.sdk.api.message.model.info.MessageConstants.Reference> reference) {
        this.reference = reference;
    }

    public Object getRemoteIcon() {
        return null;
    }

    public long getRemoteId() {
        return 0;
    }

    public Optional<Object> getRemoteInfo() {
        return Optional.absent();
    }

    public String getRemoteName() {
        return "";
    }

    public Object getRemoteUrl() {
        return null;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo == null ? "" : replyTo;
    }

    public String getForwardInfo() {
        return forwardInfo;
    }

    public void setForwardInfo(String forwardInfo) {
        this.forwardInfo = forwardInfo == null ? "" : forwardInfo;
    }

    public String getSeenState() {
        return seenState;
    }

    public void setSeenState(String seenState) {
        this.seenState = seenState == null ? "" : seenState;
    }

    public long getSendTime() {
        return 0;
    }

    public long getSequence() {
        return getSeq();
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag == null ? "" : sourceTag;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo == null ? "" : statusInfo;
    }

    /** The sender's remark on the message. */
    public String getUserNote() {
        return remark == null ? "" : remark.toString();
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setAttribute(Object attribute) {
        this.attribute = attribute;
    }

    /** The id the sending client gave the message: its uuid. */
    public void setClientMessageId(String clientMessageId) {
        setUuid(clientMessageId);
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setExpireTime(Object expireTime) {
        this.expireTime = expireTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setForwardFrom(String forwardFrom) {
        this.forwardFrom = forwardFrom;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
        setSenderId(fromId);
    }

    public void setFromType(Object fromType) {
        this.fromType = fromType;
    }

    public void setGameInfo(Object gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setMessageExtra(Object messageExtra) {
        this.messageExtra = messageExtra;
    }

    public void setMessageId(Object messageId) {
        this.messageId = messageId;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public void setReceivers(ImmutableList<MentionInfo> receivers) {
        this.receivers = receivers;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSenderRole(Object senderRole) {
        this.senderRole = senderRole;
    }

    public void setSequence(long sequence) {
        setSeq(sequence);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSpecialExtra(Object specialExtra) {
        this.specialExtra = specialExtra;
    }

    public void setVersion(Object version) {
        this.version = version;
    }
}
