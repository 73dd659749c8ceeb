package com.lanvevo.chat.manager;

import com.app.chat.data.model.conversation.contact.Stranger;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.chat.message.model.content.types.MessageItem;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.kit.core.data.store.api.ChatStoreApi;
import com.kit.core.model.message.info.MessageInfo;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ChatStore.
 */
public class ChatStore extends ChatStoreApi {
    private static final ChatStore INSTANCE = new ChatStore();

    private long pinned;

    public List<ChatMessage2> after(long a0, long a1, long a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public List<MessageInfo> allMessages(long a0) {
        return new java.util.ArrayList<>();
    }

    public void archive(long a0) {
    }

    public Optional<ChatMessage2> at(long a0, long a1, long a2) {
        return Optional.absent();
    }

    public List<ChatMessage2> before(long a0, long a1, long a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public void clearAll() {
    }

    public Object clearHistory(long a0, long a1) {
        return null;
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

    public boolean exists(long a0, String a1) {
        return false;
    }

    public Optional<MessageInfo> findByIds(long a0, long a1, long a2) {
        return Optional.absent();
    }

    public Optional<ChatMessage2> findEntity(long a0, String a1) {
        return Optional.absent();
    }

    public Map<Long,ChatMessage2> findExisting(long a0, long a1, Set a2) {
        return new java.util.HashMap<>();
    }

    public Optional<MessageInfo> findMessage(long a0, String a1) {
        return Optional.absent();
    }

    public Map<Long,String> findMessages(long a0, long a1, long a2, long a3, int a4) {
        return new java.util.HashMap<>();
    }

    public Optional<String> findName(long a0) {
        return Optional.absent();
    }

    public List<String> findTexts(long a0, long a1, Set<Integer> a2) {
        return new java.util.ArrayList<>();
    }

    public static ChatStore getInstance() {
        return INSTANCE;
    }

    public long getLastMessageTime(long a0) {
        return 0;
    }

    public int getMemberCount(long a0) {
        return 0;
    }

    public int getMessageCount(long a0) {
        return 0;
    }

    public ImmutableList<Long> getMessageIds(long a0, String a1) {
        return ImmutableList.of();
    }

    public ImmutableList<MessageItem> getMessages(long a0) {
        return ImmutableList.of();
    }

    public long getSequence(long a0, String a1) {
        return 0;
    }

    public String getTitle(long a0) {
        return "";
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

    public Optional<MessageInfo> lastIncoming(long a0, long a1) {
        return Optional.absent();
    }

    public Optional<MessageInfo> lastMessage(long a0, long a1) {
        return Optional.absent();
    }

    public Optional<Long> lastMessageId(long a0, long a1) {
        return Optional.absent();
    }

    public void markDeleted(long a0, String a1, long a2) {
    }

    public void markDelivered(long a0, long a1, long a2) {
    }

    public void markFailed(long a0, String a1) {
    }

    public void markRead(long a0) {
    }

    public void markRead(long a0, long a1, String a2) {
    }

    public boolean markReadUpTo(long a0, long a1, long a2) {
        return false;
    }

    public void markRemoved(long a0, String a1) {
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

    public void recall(long a0) {
    }

    public void removeBefore(long a0, long a1, long a2) {
    }

    public void removeIds(long a0, long a1, Collection a2) {
    }

    public void removeLocal(long a0) {
    }

    public void removeLocal(long a0, String a1) {
    }

    public void removeMessages(long a0, long a1, Collection<Long> a2) {
    }

    public void replaceEntity(long a0, ChatMessage2 a1) {
    }

    public void saveEntities(long a0, List<ChatMessage2> a1) {
    }

    public void saveEntity(long a0, ChatMessage2 a1) {
    }

    public void saveMappings(long a0, Map<Long,Map<Long,Long>> a1) {
    }

    public void setAlias(long a0, String a1) {
    }

    public void setDestructTime(long a0, Object a1, Object a2) {
    }

    public void setPinned(long a0) {
        this.pinned = a0;
    }

    public void setRemark(long a0, String a1) {
    }

    public List<Stranger> strangers(long a0) {
        return new java.util.ArrayList<>();
    }

    public void unmute(long a0, long a1) {
    }

    public void updateEntity(long a0, ChatMessage2 a1) {
    }

    public void updateExtra(long a0, String a1, String a2) {
    }

    public void updateExtras(long a0, long a1, String a2, String a3, String a4) {
    }

    public void updateField(long a0, String a1, Object a2) {
    }

    public void updateLast(long a0, long a1, long a2) {
    }

    public void updateScope(long a0, long a1, long a2, int a3) {
    }

    public void updateStatus(long a0, String a1, long a2, long a3, MessageStatus a4) {
    }
}
