package com.lanvevo.chat.data.store.message;

import com.core.common.data.cache.chat.MessageStoreView;
import com.app.chat.data.model.conversation.message.ChatMessage;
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
 * MessageStore.
 */
public class MessageStore extends MessageStoreView {
    private static final MessageStore INSTANCE = new MessageStore();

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

    public long deleteByKey(long a0, long a1, String a2) {
        return 0;
    }

    public void deleteGroupMessage(long a0, GroupMessage a1) {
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

    public Optional<GroupMessage> findByKey(Object a0, long a1, String a2) {
        return Optional.absent();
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

    public void saveGroupMessage(long a0, GroupMessage a1) {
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
