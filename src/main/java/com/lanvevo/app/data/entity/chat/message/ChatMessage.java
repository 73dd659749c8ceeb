package com.lanvevo.app.data.entity.chat.message;

import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

/**
 * A stored secured chat message (a row of the secured private chat table): its uuid, content and
 * ciphertext, type, cursor, time, direction, state, the room (the secured session) it is in, its
 * mentions and what it refers to or carries.
 */
public class ChatMessage {
    private String uuid;
    private String content;
    private int contentType;
    private long cursor;
    private long timestamp;
    private int direction;
    private MessageStatus status;
    private String altMsg;
    private String minVersion;
    private int selfDestructTime;
    private boolean doNotCount;
    private String refUserIdList;
    private String refUserNameList;
    private long roomId;
    private String encryptedContent;
    private String viabot;
    private long originalSenderId;
    private String viashare;
    private String replyMessageUuid;

    public ChatMessage(String uuid, String content, int contentType, long cursor, long timestamp, int direction, MessageStatus status, String altMsg, String minVersion, int selfDestructTime, boolean doNotCount, String refUserIdList, String refUserNameList, long roomId, String encryptedContent, String viabot, long originalSenderId, String viashare, String replyMessageUuid) {
        this.uuid = uuid;
        this.content = content;
        this.contentType = contentType;
        this.cursor = cursor;
        this.timestamp = timestamp;
        this.direction = direction;
        this.status = status;
        this.altMsg = altMsg;
        this.minVersion = minVersion;
        this.selfDestructTime = selfDestructTime;
        this.doNotCount = doNotCount;
        this.refUserIdList = refUserIdList;
        this.refUserNameList = refUserNameList;
        this.roomId = roomId;
        this.encryptedContent = encryptedContent;
        this.viabot = viabot;
        this.originalSenderId = originalSenderId;
        this.viashare = viashare;
        this.replyMessageUuid = replyMessageUuid;
    }

    public String getAltMsg() {
        return altMsg;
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

    public int getDirection() {
        return direction;
    }

    public String getEncryptedContent() {
        return encryptedContent;
    }

    /** The mentioned user ids, as stored. */
    public String getExtraList() {
        return refUserIdList;
    }

    public Object getLocalId() {
        return null;
    }

    public String getMessageId() {
        return uuid;
    }

    public String getMinVersion() {
        return minVersion;
    }

    /** Who first sent a forwarded message; absent (stored as -1) for the message's own. */
    public Optional<Long> getOriginalSenderId() {
        return originalSenderId > 0 ? Optional.of(originalSenderId) : Optional.<Long>absent();
    }

    public Optional<String> getQuoteJson() {
        return Optional.absent();
    }

    public Optional<Object> getReadTime() {
        return Optional.absent();
    }

    public Object getReaderIds() {
        return null;
    }

    public Object getReaderNames() {
        return null;
    }

    public String getRefUserIdList() {
        return refUserIdList;
    }

    public String getRefUserNameList() {
        return refUserNameList;
    }

    public Object getRemark() {
        return null;
    }

    public String getReplyMessageUuid() {
        return replyMessageUuid;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSelfDestructTime() {
        return selfDestructTime;
    }

    public long getSendTime() {
        return timestamp;
    }

    public long getSenderId() {
        return 0;
    }

    /** The secured session is the message's room. */
    public long getSessionId() {
        return roomId;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public Object getSyncVersion() {
        return null;
    }

    public Object getTag() {
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getUpdateTime() {
        return null;
    }

    public String getUuid() {
        return uuid;
    }

    public Optional<String> getViaBot() {
        return viabot == null || viabot.isEmpty() ? Optional.<String>absent() : Optional.of(viabot);
    }

    public String getViaShare() {
        return viashare;
    }

    public boolean isDoNotCount() {
        return doNotCount;
    }
}
