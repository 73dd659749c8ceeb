package com.chat.app.store;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.client.data.db.dao.PrivateChatMessageDao;
import com.chat.app.net.protocol.message.code.result.SendResult;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private chat messages of the signed-in user as the chat handlers change them, kept in the
 * private message table. It also remembers the last server message id of each conversation and
 * which messages the server answered with a blacklist result.
 */
public final class PointDrawer {
    private final PrivateChatMessageDao dao;
    private final Map<Long, Long> lastServerMessageIds = new ConcurrentHashMap<>();
    private final Map<String, String> blacklistEntries = new ConcurrentHashMap<>();

    public PointDrawer(PrivateChatMessageDao dao) {
        this.dao = dao;
    }

    private long currentUserId() {
        return ComponentAccessor.getResultTable().getUserId();
    }

    public Optional<ChatMessage2> findMessage(String uuid) {
        return dao.getByUuid(currentUserId(), uuid);
    }

    public void markRemoved(long conversationId, String uuid, long serverMessageId) {
        dao.markDeletedByUuid(currentUserId(), uuid);
    }

    /** A revoked message is kept out of the chat like a removed one. */
    public void markRevoked(long conversationId, String uuid, long serverMessageId, long operatorId, long senderId) {
        dao.markDeletedByUuid(currentUserId(), uuid);
    }

    public void updateLastServerMessageId(long conversationId, long serverMessageId) {
        Long last = lastServerMessageIds.get(conversationId);
        if (last == null || last < serverMessageId) {
            lastServerMessageIds.put(conversationId, serverMessageId);
        }
    }

    /** Remembers a blacklist answer, so a later result for the same message still fails it. */
    public void saveSendResult(ChatEventRecord record) {
        SendResult result = record.getResult();
        if (result == SendResult.IN_DIALOGIST_BLACKLIST || result == SendResult.DIALOGIST_IN_YOUR_BLACKLIST) {
            blacklistEntries.put(record.getUuid(), result.name());
        }
    }

    /** The blacklist answer saved for the message, "" when there is none. */
    public String getBlacklistEntry(String uuid) {
        String entry = blacklistEntries.get(uuid);
        return entry == null ? "" : entry;
    }

    /** Messages to oneself are read as soon as the server has them. */
    public void markSelfMessageRead(long conversationId, long serverMessageId) {
        dao.markInboundReadBeforeCursor(currentUserId(), conversationId, serverMessageId);
        dao.markOutboundReadBeforeCursor(currentUserId(), conversationId, serverMessageId);
    }

    public void updateSendStatus(long conversationId, String uuid, long serverTime, long serverMessageId, MessageStatus status) {
        dao.updateStatusAndCursorByUuid(currentUserId(), uuid, serverMessageId, serverTime, status);
    }
}
