package com.app.chat.data.model.conversation.message;

import com.google.common.base.Strings;
import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * ChatMessage.
 */
public class ChatMessage {
    private String uuid;
    private String content;
    private int type;
    private long cursor;
    private long timestamp;
    private int direction;
    private MessageStatus status;
    private String altMsg;
    private String minVersion;
    private long userId;
    private String atUserIdList;
    private String atUserNameList;
    private int selfDestructTime;
    private boolean doNotCount;
    private long originalSenderId;
    private String refUserIdList;
    private String refUserNameList;
    private boolean atAll;
    private String viaBot;
    private String viaShare;
    private String replyMessageUuid;

    public ChatMessage(String uuid, String content, int type, long cursor, long timestamp, int direction, MessageStatus status, String altMsg, String minVersion, long userId, String atUserIdList, String atUserNameList, int selfDestructTime, boolean doNotCount, long originalSenderId, String refUserIdList, String refUserNameList, boolean atAll, String viaBot, String viaShare, String replyMessageUuid) {
        this.uuid = uuid;
        this.content = content;
        this.type = type;
        this.cursor = cursor;
        this.timestamp = timestamp;
        this.direction = direction;
        this.status = status;
        this.altMsg = altMsg;
        this.minVersion = minVersion;
        this.userId = userId;
        this.atUserIdList = atUserIdList;
        this.atUserNameList = atUserNameList;
        this.selfDestructTime = selfDestructTime;
        this.doNotCount = doNotCount;
        this.originalSenderId = originalSenderId;
        this.refUserIdList = refUserIdList;
        this.refUserNameList = refUserNameList;
        this.atAll = atAll;
        this.viaBot = viaBot;
        this.viaShare = viaShare;
        this.replyMessageUuid = replyMessageUuid;
    }

    public String getAltMsg() {
        return altMsg;
    }

    public String getAtUserIdList() {
        return atUserIdList;
    }

    public String getAtUserNameList() {
        return atUserNameList;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return type;
    }

    public long getCursor() {
        return cursor;
    }

    public int getDirection() {
        return direction;
    }

    public Object getExpireTime() {
        return selfDestructTime;
    }

    public Object getMentionIds() {
        return atUserIdList;
    }

    public Object getMentionNames() {
        return atUserNameList;
    }

    public String getMessageId() {
        return uuid;
    }

    public String getMinVersion() {
        return minVersion;
    }

    /** The sender of the forwarded original; absent when the message is not forwarded (id 0 or -1). */
    public Optional<Long> getOriginalSenderId() {
        return originalSenderId > 0 ? Optional.of(originalSenderId) : Optional.<Long>absent();
    }

    public long getPeerId() {
        return userId;
    }

    public Optional<String> getQuoteJson() {
        return Optional.absent();
    }

    public Optional<Object> getReceiptId() {
        return Optional.absent();
    }

    public Object getReceiverIds() {
        return refUserIdList;
    }

    public Object getReceiverNames() {
        return refUserNameList;
    }

    public String getRefUserIdList() {
        return refUserIdList;
    }

    public String getRefUserNameList() {
        return refUserNameList;
    }

    public CharSequence getRemark() {
        return null;
    }

    public String getReplyMessageUuid() {
        return replyMessageUuid;
    }

    public int getSelfDestructTime() {
        return selfDestructTime;
    }

    public Object getSenderRole() {
        return null;
    }

    /** A stored group message's seq is its cursor. */
    public long getSequence() {
        return cursor;
    }

    /** A stored group message row has no special extras. */
    public String getSpecialExtras() {
        return "";
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    /** A group message's `user_id` is its sender. */
    public long getSenderId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public Object getVersion() {
        return minVersion;
    }

    public Optional<String> getViaBot() {
        return Optional.fromNullable(Strings.emptyToNull(viaBot));
    }

    public String getViaShare() {
        return viaShare;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public boolean isDoNotCount() {
        return doNotCount;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isRecalled() {
        return false;
    }
}
