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
    /** Drafts, read maps, deleted and created conversations by "user/group"; they live as long as the process. */
    private final Map<String, String> drafts = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Map<Long, Long>> readMaps = new java.util.concurrent.ConcurrentHashMap<>();
    private final Set<String> deletedSessions = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The groups created on this client that have no message yet, with when they were created, by "user/group". */
    private final Map<String, Long> createdSessions = new java.util.concurrent.ConcurrentHashMap<>();

    /** The group message table the app reads; the chat handlers change it through AppRegistry. */
    public synchronized GroupChatMessageDao dao() {
        if (dao == null) {
            dao = new GroupChatMessageDao(new Database(ContextUtils.getSharedContext()
                    .openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null)), "");
        }
        return dao;
    }

    /** The groups of the user that have a message table, from this run or an earlier one. */
    public Set<Long> findChatIds(long userId) {
        return dao().entityIds(userId);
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

    public void addMembers(Object userId, long chatId, Set<Long> members) {
    }

    public void addSeqs(Object userId, long sessionId, Set<Long> timestamps) {
    }

    public void applyPeerRead(long userId, long chatId, String contentKey, Object readTime) {
    }

    public void applyReadState(long userId, long chatId, Object value) {
    }

    public void clearAll(Object userId) {
    }

    public void clearLastSeq(long userId, long chatId) {
    }

    /** Deletes every stored message of the group. */
    public void clearMessages(long userId, long chatId) {
        dao().deleteByRoomId(userId, chatId);
    }

    public boolean containsKey(long userId, long chatId, String key) {
        return dao().existsUuid(userId, chatId, key);
    }

    public boolean containsSeq(long userId, long chatId, long seq) {
        return dao().existsCursor(userId, chatId, seq);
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

    /** Deletes the group's stored message of that uuid; true when one was stored. */
    public boolean deleteKey(long userId, long chatId, String key) {
        return deleteByKey(userId, chatId, key) > 0;
    }

    /** The group's conversation left this user's list: its history is not asked for again. */
    public void deleteSession(long userId, long chatId) {
        deletedSessions.add(userId + "/" + chatId);
        createdSessions.remove(userId + "/" + chatId);
    }

    /** The user created the group here: it is listed before its first message. */
    public void createSession(long userId, long chatId, long time) {
        createdSessions.put(userId + "/" + chatId, time);
    }

    /** The groups the user created here that have no message yet, with when they were created. */
    public Map<Long, Long> findCreatedSessions(long userId) {
        Map<Long, Long> created = new java.util.HashMap<>();
        for (Map.Entry<String, Long> session : createdSessions.entrySet()) {
            if (session.getKey().startsWith(userId + "/")) {
                created.put(Long.valueOf(session.getKey().substring(session.getKey().indexOf('/') + 1)), session.getValue());
            }
        }
        return created;
    }

    public void deleteSummary(long userId, long chatId) {
    }

    /** The group's stored rows of that uuid (one at most: the uuid keys the table). */
    public List<ChatMessage> findAllByKey(long userId, long chatId, String key) {
        return new java.util.ArrayList<>(dao().findByUuid(userId, chatId, key).asSet());
    }

    /** The group's stored row at that seq. */
    public Optional<ChatMessage> findAt(long userId, long chatId, long seq) {
        return dao().findByCursor(userId, chatId, seq);
    }

    /** The group's message of that uuid; a row whose content cannot be read gives none. */
    public Optional<GroupMessage> findByKey(long userId, long chatId, String key) {
        Optional<ChatMessage> row = dao().findByUuid(userId, chatId, key);
        return row.isPresent() ? build(userId, chatId, row.get()) : Optional.<GroupMessage>absent();
    }

    private static Optional<GroupMessage> build(long userId, long chatId, ChatMessage row) {
        try {
            GroupChat message = MessageBuilder.buildMessage(chatId, row, userId);
            return Optional.<GroupMessage>of(message);
        } catch (JsonException e) {
            return Optional.absent();
        }
    }

    /** The stored row of that local id: a message is stored under the uuid it was sent with. */
    public Optional<ChatMessage> findByLocalId(long userId, long chatId, String localId) {
        return dao().findByUuid(userId, chatId, localId);
    }

    /** The group's message at that seq; a row whose content cannot be read gives none. */
    public Optional<GroupMessage> findByTime(long userId, long chatId, long seq) {
        Optional<ChatMessage> row = dao().findByCursor(userId, chatId, seq);
        return row.isPresent() ? build(userId, chatId, row.get()) : Optional.<GroupMessage>absent();
    }

    /** The uuids of the group's stored messages of those content types, oldest first. */
    public List<String> findKeysByTypes(long userId, long chatId, Set<Integer> types) {
        List<String> keys = new java.util.ArrayList<>();
        for (ChatMessage row : dao().findByTypeList(userId, chatId, types)) {
            keys.add(row.getUuid());
        }
        return keys;
    }

    /** The highest seq stored for the group, absent when it has no message. */
    public Optional<Long> findLastSeq(long userId, long chatId) {
        return dao().getMaxCursor(userId, chatId);
    }

    /** The newest readable message of each of the groups that has one. */
    public List<GroupMessage> findLatestMessages(long userId, Set<Long> chatIds) {
        List<GroupMessage> messages = new java.util.ArrayList<>();
        for (long chatId : chatIds) {
            Optional<ChatMessage> row = dao().findLatestMessage(userId, chatId);
            if (row.isPresent()) {
                messages.addAll(build(userId, chatId, row.get()).asSet());
            }
        }
        return messages;
    }

    /** The local id (the uuid) of the group's stored message of that key, "" when none is stored. */
    public String findLocalId(long userId, long chatId, String key) {
        return containsKey(userId, chatId, key) ? key : "";
    }

    public Optional<GroupMessage> findMessage(Object userId, long messageId) {
        return Optional.absent();
    }

    public List<TimestampRecord> findTimestampRecords(long userId) {
        return new java.util.ArrayList<>();
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public boolean hasDraft(long userId, long chatId) {
        return drafts.containsKey(userId + "/" + chatId);
    }

    public boolean isDeleted(long userId, long chatId) {
        return deletedSessions.contains(userId + "/" + chatId);
    }

    public List<TimestampRecord> listTimestampRecords(long userId) {
        return new java.util.ArrayList<>();
    }

    /** Up to limit of the group's rows after the seq, oldest first. */
    public List<ChatMessage> loadAfter(long userId, long chatId, long seq, int limit) {
        return dao().findAscendingAfterCursor(userId, chatId, seq, limit);
    }

    /** Up to limit of the group's rows before the seq (the newest of them), oldest first. */
    public List<ChatMessage> loadBefore(long userId, long chatId, long seq, int limit) {
        return dao().findPageBeforeCursor(userId, chatId, seq, limit);
    }

    /** The group's read map as last saved: each member's read seq. */
    public Map<Long, Long> loadSeqMap(long userId, long chatId) {
        Map<Long, Long> map = readMaps.get(userId + "/" + chatId);
        return map == null ? new java.util.HashMap<Long, Long>() : new java.util.HashMap<>(map);
    }

    /** Marks the group's received messages of that direction up to the seq read. */
    public void markDirection(long userId, long chatId, long seq, MessageDirection direction) {
        dao().markReadUpToCursor(userId, chatId, seq, direction);
    }

    /** markDirection for each group of the map (group id to seq). */
    public void markDirections(long userId, Map<Long, Long> seqs, MessageDirection direction) {
        dao().markReadForCursors(userId, seqs, direction);
    }

    /** The send failed: the message keeps its uuid and takes the seq and time given. */
    public void markFailed(long userId, long chatId, String key, long timestamp, long seq) {
        dao().updateStatusCursorTimestamp(userId, chatId, key, seq, timestamp, MessageStatus.FAILED);
    }

    /** The group's received messages that the server holds are read. */
    public void markRead(long userId, long chatId) {
        dao().markReceivedAsRead(userId, chatId);
    }

    public void markReceived(long userId, long chatId, long senderId, long seq) {
    }

    public void markRevoked(long userId, long chatId, long seq) {
    }

    public void markSaved(Object userId, long chatId, String contentKey) {
    }

    /** The server took the message: it takes the server's seq and time. */
    public void markSent(long userId, long chatId, String key, long timestamp, long seq) {
        dao().updateStatusCursorTimestamp(userId, chatId, key, seq, timestamp, MessageStatus.SERVER_RECEIVED);
    }

    public void markUnread(long userId, long chatId) {
    }

    public void purgeMessages(long userId, long chatId) {
        clearMessages(userId, chatId);
    }

    public void putValue(Object userId, long chatId, String key, String value) {
    }

    /** Up to limit of the group's rows with a seq above minSeq and up to maxSeq, by seq. */
    public Map<Long, ChatMessage> queryMessages(long userId, long chatId, long minSeq, long maxSeq, int limit) {
        Map<Long, ChatMessage> rows = new java.util.TreeMap<>();
        for (ChatMessage row : dao().findAscendingAfterCursor(userId, chatId, minSeq, limit)) {
            if (row.getCursor() <= maxSeq) {
                rows.put(row.getCursor(), row);
            }
        }
        return rows;
    }

    public void recordVibration(long columnIndex, long oldValue, long newValue) {
    }

    public void removeDraft(long userId, long chatId, String key) {
        drafts.remove(userId + "/" + chatId);
    }

    /** Marks the group's message of that uuid deleted. */
    public void removeKey(long userId, long chatId, String key) {
        dao().markDeletedUuid(userId, chatId, key);
    }

    /** Marks the group's messages at those seqs deleted. */
    public void removeSeqs(long userId, long chatId, Set<Long> seqs) {
        dao().markDeletedByCursors(userId, chatId, seqs);
    }

    public void removeValue(Object userId, long chatId, String key, String value) {
    }

    /** Stores the row in its group's table, over a stored one of the same uuid; a deleted conversation is listed again, a created one by its message. */
    public void replaceMessage(long userId, long chatId, ChatMessage message) {
        deletedSessions.remove(userId + "/" + chatId);
        createdSessions.remove(userId + "/" + chatId);
        dao().replaceMessage(userId, chatId, message);
    }

    public void resetReadState(long userId, long chatId) {
    }

    public void saveDraft(long userId, long chatId, String draft) {
        drafts.put(userId + "/" + chatId, draft);
    }

    /** Stores the message in its group's table as its row, through replaceMessage (which lists its conversation again). */
    public void saveGroupMessage(long userId, GroupMessage message) {
        String content = MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, message.getContent()).toString();
        replaceMessage(userId, message.getChatId(), new ChatMessage(message.getUuid(), content,
                message.getContent().getType().getValue(), message.getSeq(), message.getTimestamp(),
                message.getDirection().getValue(), message.getStatus(), "", "", message.getSenderId(), "", "",
                message instanceof GroupChat ? (int) ((GroupChat) message).getDestroyTime() : 0, false, -1L, "", "", false, "", "", ""));
    }

    public void saveMessage(long userId, long chatId, ChatMessage message) {
        replaceMessage(userId, chatId, message);
    }

    /** Keeps the group's read map: each member's read seq. */
    public void saveReadMap(long userId, long chatId, Map<Long, Long> seqs) {
        readMaps.put(userId + "/" + chatId, new java.util.HashMap<>(seqs));
    }

    /** saveReadMap for each group of the map (group id to its read map). */
    public void saveReadMaps(long userId, Map<Long, Map<Long, Long>> maps) {
        for (Map.Entry<Long, Map<Long, Long>> entry : maps.entrySet()) {
            saveReadMap(userId, entry.getKey(), entry.getValue());
        }
    }

    public void updateCount(Object userId, long seq, long totalCount, int count) {
    }

    /** The message at the seq destroys itself that long after it is read. */
    public void updateDestructTime(long userId, long chatId, long seq, long duration) {
        Optional<ChatMessage> row = dao().findByCursor(userId, chatId, seq);
        if (row.isPresent()) {
            dao().updateSelfDestructTime(userId, chatId, row.get().getUuid(), (int) duration);
        }
    }

    public void updateMeta(long userId, Object sessionId, Object payload, Object timestamp) {
    }

    public void updateSeqValue(Object userId, long chatId, long chatType) {
    }

    public void updateStatus(long userId, long chatId, String key, long seq, long createdTime, MessageStatus status) {
        dao().updateStatusCursorTimestamp(userId, chatId, key, seq, createdTime, status);
    }
}
