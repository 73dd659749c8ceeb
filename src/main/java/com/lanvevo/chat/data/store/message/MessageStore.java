package com.lanvevo.chat.data.store.message;

import android.content.Context;

import com.app.client.data.db.dao.GroupChatMessageDao;
import com.core.common.data.cache.chat.MessageStoreView;
import com.core.data.chat.type.ChatType;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.message.MessageBuilder;
import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.chat.message.model.content.types.MessageContent;
import com.kit.core.model.message.info.MessageInfo;
import com.google.common.base.Optional;
import com.lanvevo.app.data.entity.record.TimestampRecord;
import com.lanvevo.chat.model.message.GroupMessage;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The group chat messages of each signed-in user, one table a group, in the app's group message
 * database.
 */
public class MessageStore extends MessageStoreView {
    private static final MessageStore INSTANCE = new MessageStore();
    private static final String DATABASE = "group_chat_message.db";

    private GroupChatMessageDao dao;

    private synchronized GroupChatMessageDao dao() {
        if (dao == null) {
            dao = new GroupChatMessageDao(new Database(ContextUtils.getSharedContext()
                    .openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null)), "");
        }
        return dao;
    }

    /** The group's stored messages of those content types, oldest first; unreadable rows are left out. */
    public List<MessageInfo> findByTypes(long userId, long groupId, Set<Integer> types) {
        List<MessageInfo> messages = new java.util.ArrayList<>();
        for (ChatMessage row : dao().findByTypeList(userId, groupId, types)) {
            try {
                MessageInfo message = new MessageInfo();
                message.setUuid(row.getUuid());
                message.setSequence(row.getSequence());
                message.setTimestamp(row.getTimestamp());
                message.setDirection(MessageDirection.from(row.getDirection()));
                // As MessageBuilder reads a row: the peer sent what came in, this user the rest.
                message.setFromId(MessageDirection.from(row.getDirection()) == MessageDirection.IN ? row.getPeerId() : userId);
                message.setReceiverId(groupId);
                message.setChatType(ChatType.GROUP_CHAT);
                message.setContent(MessageContentCodec.parseContent(MessageContent.ContentType.from(row.getContentType()),
                        row.getContent(), ChatType.GROUP_CHAT, groupId));
                messages.add(message);
            } catch (JsonException e) {
                // a row whose content cannot be read is not listed
            }
        }
        return messages;
    }

    /** Up to limit of the group's stored pictures and videos, newest first. */
    public List<com.core.data.chat.message.entity.ChatMessage> queryMedia(long groupId, int limit) {
        List<MessageInfo> stored = findByTypes(com.lanvevo.facade.account.AccountManager2.getInstance().getCurrentUserId(),
                groupId, com.google.common.collect.ImmutableSet.of(MessageContent.ContentType.IMAGE.getValue(),
                        MessageContent.ContentType.VIDEO.getValue()));
        List<com.core.data.chat.message.entity.ChatMessage> media = new java.util.ArrayList<>();
        for (int i = stored.size() - 1; i >= 0 && media.size() < limit; i--) {
            media.add(com.core.data.chat.message.entity.ChatMessage.of(stored.get(i)));
        }
        return media;
    }

    public void addMembers(Object a0, long a1, Set<Long> a2) {
    }

    public void addSeqs(Object a0, long a1, Set<Long> a2) {
    }

    public void applyPeerRead(long a0, long a1, String a2, Object a3) {
    }

    public void applyReadState(long a0, long a1, Object a2) {
    }

    public void clearAll(Object a0) {
    }

    public void clearLastSeq(long a0, long a1) {
    }

    public void clearMessages(Object a0, long a1) {
    }

    public boolean containsKey(Object a0, long a1, String a2) {
        return false;
    }

    public boolean containsSeq(Object a0, long a1, long a2) {
        return false;
    }

    /** Deletes the group's stored message of that uuid; 1 when one was stored, else 0. */
    public long deleteByKey(long userId, long chatId, String key) {
        if (!dao().existsUuid(userId, chatId, key)) {
            return 0;
        }
        dao().deleteByUuid(userId, chatId, key);
        return 1;
    }

    public void deleteGroupMessage(long userId, GroupMessage message) {
        dao().deleteByUuid(userId, message.getChatId(), message.getUuid());
    }

    public boolean deleteKey(Object a0, long a1, String a2) {
        return false;
    }

    public void deleteSession(long a0, long a1) {
    }

    public void deleteSummary(long a0, long a1) {
    }

    public List<ChatMessage> findAllByKey(Object a0, long a1, String a2) {
        return new java.util.ArrayList<>();
    }

    public Optional<ChatMessage> findAt(Object a0, long a1, long a2) {
        return Optional.absent();
    }

    /** The group's message of that uuid; a row whose content cannot be read gives none. */
    public Optional<GroupMessage> findByKey(Object userId, long chatId, String key) {
        long user = (Long) userId;
        Optional<ChatMessage> row = dao().findByUuid(user, chatId, key);
        if (!row.isPresent()) {
            return Optional.absent();
        }
        try {
            GroupChat message = MessageBuilder.buildMessage(chatId, row.get(), user);
            return Optional.<GroupMessage>of(message);
        } catch (JsonException e) {
            return Optional.absent();
        }
    }

    public Optional<ChatMessage> findByLocalId(Object a0, long a1, String a2) {
        return Optional.absent();
    }

    public Optional<GroupMessage> findByTime(Object a0, long a1, long a2) {
        return Optional.absent();
    }

    public List<String> findKeysByTypes(Object a0, long a1, Set<Integer> a2) {
        return new java.util.ArrayList<>();
    }

    public Optional<Long> findLastSeq(long a0, long a1) {
        return Optional.absent();
    }

    public List<GroupMessage> findLatestMessages(Object a0, Set<Long> a1) {
        return new java.util.ArrayList<>();
    }

    public String findLocalId(long a0, Object a1, Object a2) {
        return "";
    }

    public Optional<GroupMessage> findMessage(Object a0, long a1) {
        return Optional.absent();
    }

    public List<TimestampRecord> findTimestampRecords(long a0) {
        return new java.util.ArrayList<>();
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public boolean hasDraft(Object a0, long a1) {
        return false;
    }

    public boolean isDeleted(Object a0, long a1) {
        return false;
    }

    public List<TimestampRecord> listTimestampRecords(long a0) {
        return new java.util.ArrayList<>();
    }

    public Collection<? extends ChatMessage> loadAfter(Object a0, long a1, long a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public Collection<? extends ChatMessage> loadBefore(Object a0, long a1, long a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public Map<Long,Long> loadSeqMap(Object a0, long a1) {
        return new java.util.HashMap<>();
    }

    public long markDirection(long a0, long a1, long a2, MessageDirection a3) {
        return 0;
    }

    public void markDirections(Object a0, Map<Long,Long> a1, MessageDirection a2) {
    }

    public Object markFailed(long a0, long a1, String a2, long a3, long a4) {
        return null;
    }

    public Object markRead(long a0, long a1) {
        return null;
    }

    public void markReceived(long a0, long a1, long a2, long a3) {
    }

    public void markRevoked(long a0, long a1, long a2) {
    }

    public void markSaved(Object a0, long a1, String a2) {
    }

    public Object markSent(long a0, long a1, String a2, long a3, long a4) {
        return null;
    }

    public void markUnread(long a0, long a1) {
    }

    public void purgeMessages(long a0, long a1) {
    }

    public void putValue(Object a0, long a1, String a2, String a3) {
    }

    public Map<Long,ChatMessage> queryMessages(Object a0, long a1, long a2, long a3, int a4) {
        return new java.util.HashMap<>();
    }

    public void recordVibration(long a0, long a1, long a2) {
    }

    public void removeDraft(Object a0, long a1, String a2) {
    }

    public void removeKey(Object a0, long a1, String a2) {
    }

    public void removeSeqs(Object a0, long a1, Set<Long> a2) {
    }

    public void removeValue(Object a0, long a1, String a2, String a3) {
    }

    public void replaceMessage(Object a0, long a1, ChatMessage a2) {
    }

    public void resetReadState(long a0, long a1) {
    }

    public void saveDraft(Object a0, long a1, String a2) {
    }

    /** Stores the message in its group's table, over a stored one of the same uuid. */
    public void saveGroupMessage(long userId, GroupMessage message) {
        String content = MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, message.getContent()).toString();
        dao().replaceMessage(userId, message.getChatId(), new ChatMessage(message.getUuid(), content,
                message.getContent().getType().getValue(), message.getSeq(), message.getTimestamp(),
                message.getDirection().getValue(), message.getStatus(), "", "", message.getSenderId(), "", "",
                0, false, -1L, "", "", false, "", "", ""));
    }

    public void saveMessage(Object a0, long a1, ChatMessage a2) {
    }

    public void saveReadMap(Object a0, long a1, Map<Long,Long> a2) {
    }

    public void saveReadMaps(Object a0, Map<Long,Map<Long,Long>> a1) {
    }

    public void updateCount(Object a0, long a1, long a2, int a3) {
    }

    public void updateDestructTime(Object a0, Object a1, Object a2, Object a3) {
    }

    public void updateMeta(long a0, Object a1, Object a2, Object a3) {
    }

    public void updateSeqValue(Object a0, long a1, long a2) {
    }

    public void updateStatus(Object a0, long a1, String a2, long a3, long a4, MessageStatus a5) {
    }
}
