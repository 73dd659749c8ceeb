package com.lanvevo.chat.manager;

import com.app.chat.data.model.conversation.contact.Stranger;
import com.app.chat.message.model.content.types.MessageItem;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.kit.core.data.entity.db.message.ChatMessage2;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.lanvevo.core.net.api.im.model.chat.payload.MessageReceipt;
import com.lanvevo.core.net.api.im.model.chat.payload.ReadStatusList;
import com.lanvevo.core.net.api.im.model.chat.payload.ReferMessage;
import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ChatStore.
 */
public class ChatStore {
    private long pinned;
    private String token;

    public void addListener(Object a0) {
    }

    public Object after(long a0, long a1, long a2, int a3) {
        return null;
    }

    public List<MessageInfo> allMessages(long a0) {
        return null;
    }

    public void archive(long a0) {
    }

    public Optional<ChatMessage2> at(long a0, long a1, long a2) {
        return null;
    }

    public Object before(long a0, long a1, long a2, int a3) {
        return null;
    }

    public void clearAll() {
    }

    public void clearHistory(long a0, long a1) {
    }

    public void clearUnread(long a0) {
    }

    public void delete(long a0) {
    }

    public void deleteById(long a0, long a1, long a2) {
    }

    public void deleteConversation(long a0, long a1) {
    }

    public void deleteMessage(long a0, String a1) {
    }

    public boolean deleteMessageById(long a0, String a1) {
        return false;
    }

    public void deleteSession(long a0, long a1) {
    }

    public void dispatch(MessageInfo a0, boolean a1, boolean a2) {
    }

    public boolean exists(long a0, String a1) {
        return false;
    }

    public Optional<MessageInfo> findByIds(long a0, long a1, long a2) {
        return null;
    }

    public Optional<? extends MessageConstants> findByKey(String a0) {
        return null;
    }

    public Optional<ChatMessage2> findEntity(long a0, String a1) {
        return null;
    }

    public Map<Long,ChatMessage2> findExisting(long a0, long a1, Set a2) {
        return null;
    }

    public Optional<MessageInfo> findMessage(long a0, String a1) {
        return null;
    }

    public Map<Long,String> findMessages(long a0, long a1, long a2, long a3, int a4) {
        return null;
    }

    public Optional<String> findName(long a0) {
        return null;
    }

    public Object findNickname(Object a0) {
        return null;
    }

    public Object findSecuredChat(long a0, long a1) {
        return null;
    }

    public List<String> findTexts(long a0, long a1, Set<Integer> a2) {
        return null;
    }

    public void flush() {
    }

    public Map<Long,ChatState> getAll(ImmutableSet<Long> a0) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }

    public long getLastMessageTime(long a0) {
        return 0;
    }

    public Object getLastReadTime(long a0) {
        return null;
    }

    public int getMemberCount(long a0) {
        return 0;
    }

    public int getMessageCount(long a0) {
        return 0;
    }

    public ImmutableList<Long> getMessageIds(long a0, String a1) {
        return null;
    }

    public ImmutableList<MessageItem> getMessages(long a0) {
        return null;
    }

    public long getSequence(long a0, String a1) {
        return 0;
    }

    public String getTitle(long a0) {
        return null;
    }

    public int getUnreadCount(long a0) {
        return 0;
    }

    public boolean hasMessages(long a0, long a1) {
        return false;
    }

    public boolean isArchived(long a0) {
        return false;
    }

    public boolean isBlocked(long a0) {
        return false;
    }

    public boolean isMuted(long a0) {
        return false;
    }

    public boolean isPinned(long a0) {
        return false;
    }

    public boolean isRoomMuted(long a0, ChatType a1) {
        return false;
    }

    public Optional<MessageInfo> lastIncoming(long a0, long a1) {
        return null;
    }

    public Optional<MessageInfo> lastMessage(long a0, long a1) {
        return null;
    }

    public Optional<Long> lastMessageId(long a0, long a1) {
        return null;
    }

    public Object markDeleted(long a0, String a1, Object a2) {
        return null;
    }

    public void markDelivered(long a0, long a1, long a2) {
    }

    public void markFailed(long a0, String a1) {
    }

    public Object markRead(long a0) {
        return null;
    }

    public boolean markReadUpTo(long a0, long a1, long a2) {
        return false;
    }

    public Object markRemoved(long a0, String a1) {
        return null;
    }

    public void markSent(long a0, String a1) {
    }

    public long messageTime(long a0, String a1) {
        return 0;
    }

    public void mute(long a0, long a1) {
    }

    public void post(Object a0) {
    }

    public void postContactBatch(ContactBatch a0) {
    }

    public void postFailedMessage(FailedMessage a0) {
    }

    public void postGroupRecords(GroupRecordBatch a0) {
    }

    public void postQueryResult(Object a0) {
    }

    public void postReadStatusList(ReadStatusList a0) {
    }

    public void postReceipt(MessageReceipt a0) {
    }

    public void postReferMessage(ReferMessage a0) {
    }

    public void recall(long a0) {
    }

    public void register(Object a0) {
    }

    public void reloadSettings() {
    }

    public Object removeBefore(long a0, long a1, long a2) {
        return null;
    }

    public void removeIds(long a0, long a1, Collection a2) {
    }

    public Object removeLocal(long a0) {
        return null;
    }

    public void removeMessages(long a0, long a1, Collection<Long> a2) {
    }

    public void saveEntities(long a0, List<ChatMessage2> a1) {
    }

    public void saveEntity(long a0, ChatMessage2 a1) {
    }

    public void saveMappings(long a0, Map<Long,Map<Long,Long>> a1) {
    }

    public void send(TransportPacketB a0) {
    }

    public void setAlias(long a0, String a1) {
    }

    public Object setDestructTime(long a0, Object a1, Object a2) {
        return null;
    }

    public void setPinned(long a0) {
        this.pinned = a0;
    }

    public void setReadSeq(long a0, long a1) {
    }

    public void setRemark(long a0, String a1) {
    }

    public void setToken(String a0) {
        this.token = a0;
    }

    public void show(MessageInfo a0) {
    }

    public List<Stranger> strangers(long a0) {
        return null;
    }

    public void unmute(long a0, long a1) {
    }

    public void unregister(Object a0) {
    }

    public void updateEntity(long a0, ChatMessage2 a1) {
    }

    public void updateExtra(long a0, String a1, String a2) {
    }

    public void updateExtras(long a0, long a1, String a2, String a3, String a4) {
    }

    public void updateLast(long a0, long a1, long a2) {
    }

    public void updateScope(long a0, long a1, long a2, int a3) {
    }

    public void updateStatus(long a0, String a1, long a2, long a3, MessageStatus a4) {
    }

    public static class ChatMessage2 {
    }

    public static class MessageInfo {
    }

}
