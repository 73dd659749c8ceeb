package com.chat.app.store;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.client.data.db.dao.GroupChatMessageDao;
import com.google.common.base.Optional;

/**
 * The group chat messages of the signed-in user as the chat handlers change them, kept in the
 * group message table.
 */
public final class LocalPathUtils {
    private final GroupChatMessageDao dao;

    public LocalPathUtils(GroupChatMessageDao dao) {
        this.dao = dao;
    }

    private long currentUserId() {
        return ComponentAccessor.getResultTable().getUserId();
    }

    public Optional<ChatMessage> findMessage(long groupId, String uuid) {
        return dao.findByUuid(currentUserId(), groupId, uuid);
    }

    public void markRemoved(long groupId, String uuid, long serverMessageId) {
        dao.markDeletedUuid(currentUserId(), groupId, uuid);
    }

    /** A revoked message is kept out of the chat like a removed one. */
    public void markRevoked(long groupId, String uuid, long serverMessageId, long operatorId, long senderId) {
        dao.markDeletedUuid(currentUserId(), groupId, uuid);
    }
}
