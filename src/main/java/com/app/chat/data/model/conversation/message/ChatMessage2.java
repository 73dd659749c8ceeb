package com.app.chat.data.model.conversation.message;

import com.app.client.core.api.access.ComponentAccessor;
import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * One stored private chat message, as a row of the private message table holds it. The status
 * is kept as its stored int value.
 */
public final class ChatMessage2 {

    private final String uuid;
    private final String content;
    private final int contentType;
    private final long cursor;
    private final long timestamp;
    private final MessageConstants.MessageStatus status;
    private final int direction;
    private final String altMsg;
    private final String minVersion;
    private final long userId;
    private final int selfDestructTime;
    private final boolean doNotCount;
    private final long originalSenderId;
    private final String refUserIdList;
    private final String refUserNameList;
    private final String viaBot;
    private final String viaShare;
    private final String replyMessageUuid;

    public ChatMessage2(String uuid, String content, int contentType, long cursor, long timestamp,
                        MessageConstants.MessageStatus status, int direction, String altMsg, String minVersion,
                        long userId, int selfDestructTime, boolean doNotCount, long originalSenderId,
                        String refUserIdList, String refUserNameList, String viaBot, String viaShare,
                        String replyMessageUuid) {
        this.uuid = uuid;
        this.content = content;
        this.contentType = contentType;
        this.cursor = cursor;
        this.timestamp = timestamp;
        this.status = status;
        this.direction = direction;
        this.altMsg = altMsg;
        this.minVersion = minVersion;
        this.userId = userId;
        this.selfDestructTime = selfDestructTime;
        this.doNotCount = doNotCount;
        this.originalSenderId = originalSenderId;
        this.refUserIdList = refUserIdList;
        this.refUserNameList = refUserNameList;
        this.viaBot = viaBot;
        this.viaShare = viaShare;
        this.replyMessageUuid = replyMessageUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public long getCursor() {
        return cursor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status.getValue();
    }

    public int getDirection() {
        return direction;
    }

    public String getAltMsg() {
        return altMsg;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public long getUserId() {
        return userId;
    }

    public int getSelfDestructTime() {
        return selfDestructTime;
    }

    public boolean isDoNotCount() {
        return doNotCount;
    }

    /** Absent when the column holds no sender (0 or less). */
    public Optional<Long> getOriginalSenderId() {
        return originalSenderId > 0 ? Optional.of(originalSenderId) : Optional.<Long>absent();
    }

    public String getRefUserIdList() {
        return refUserIdList;
    }

    public String getRefUserNameList() {
        return refUserNameList;
    }

    public Optional<String> getViabot() {
        return viaBot == null || viaBot.isEmpty() ? Optional.<String>absent() : Optional.of(viaBot);
    }

    public String getViashare() {
        return viaShare;
    }

    public String getReplyMessageUuid() {
        return replyMessageUuid;
    }

    // Short names the private-chat manager reads a row by: its first field names the sender of a
    // label message, the cursor is the message id and the user is the owner of the chat.

    public String senderName() {
        return uuid;
    }

    public long messageId() {
        return cursor;
    }

    public long createTime() {
        return timestamp;
    }

    public int direction() {
        return direction;
    }

    public long ownerId() {
        return userId;
    }

    /** The peer for a received message; the signed-in user for a sent one. */
    public long getSenderId() {
        return direction == MessageConstants.MessageDirection.IN.getValue()
                ? userId : ComponentAccessor.getResultTable().getUserId();
    }

    // The names the private-chat converter reads a row by: the user column is the peer of the
    // chat, the cursor is the server message id and its sequence, the alternative text is the
    // remark shown to clients too old for the content, the bot extra is the quote json and the
    // replied message's uuid is the receipt the message points at.

    public long getPeerId() {
        return userId;
    }

    public long getMessageId() {
        return cursor;
    }

    public long getSequence() {
        return cursor;
    }

    public long getExpireTime() {
        return selfDestructTime;
    }

    /** Private chat rows are stored in plain text; secured chats keep their own table. */
    public boolean isEncrypted() {
        return false;
    }

    /** The lowest client version the content needs; 0 when the row names none. */
    public int getVersion() {
        try {
            return minVersion == null || minVersion.isEmpty() ? 0 : Integer.parseInt(minVersion.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getRemark() {
        return altMsg;
    }

    /** A recalled message is stored as the system message that replaced it, not as a flag. */
    public boolean isRecalled() {
        return false;
    }

    public Optional<String> getQuoteJson() {
        return getViabot();
    }

    public Optional<String> getReceiptId() {
        return replyMessageUuid == null || replyMessageUuid.isEmpty()
                ? Optional.<String>absent() : Optional.of(replyMessageUuid);
    }

    public String getSpecialExtras() {
        return viaShare == null ? "" : viaShare;
    }

    public String getReceiverIds() {
        return refUserIdList;
    }

    public String getReceiverNames() {
        return refUserNameList;
    }
}
