package com.lanvevo.chat.manager;

import com.core.common.api.store.index.ConversationIndex;
import com.core.common.api.store.pin.PinStore;
import com.core.common.data.cache.chat.MessageStoreView;
import com.core.common.data.cache.chat.PendingQueueView;
import com.core.common.data.cache.chat.read.ReadState;
import com.core.common.data.cache.chat.session.SessionStoreView;
import com.app.chat.data.model.conversation.message.ChatMessage;
import com.core.common.event.store.EventStoreAccess;
import com.core.common.type.chat.ChatOption;
import com.core.common.protocol.chat.message.option.remove.RemovalOptions;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.lanvevo.chat.state.ChatState;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.chat.data.store.message.cache.counter.CounterCache;
import com.lanvevo.chat.data.store.message.cache.index.IndexCache;
import com.lanvevo.chat.data.store.message.cache.mention.MentionCache;
import com.lanvevo.chat.data.store.message.sticker.StickerCacheView;
import com.lanvevo.chat.manager.notify.Notifier;
import com.lanvevo.chat.protocol.net.socket.message.event.group.BatchUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.MessageAck;
import com.lanvevo.chat.protocol.net.socket.message.event.group.PeerReadUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.ReadStateUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.TransEvent;
import com.lanvevo.chat.protocol.net.socket.message.event.group.UnhandledEvent;
import com.lanvevo.core.manager.CacheManager;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.core.manager.chat.extra.dispatch.VibrationDispatcher;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BaseConversationManager.
 */
public class BaseConversationManager extends ChatStore {

    /** The chats registered with this manager, per chat type. */
    public static final class ChatRegistry {
        private final Map<ChatType, Set<Long>> chats = new ConcurrentHashMap<>();

        public void add(ChatType type, long chatId) {
            Set<Long> ids = chats.get(type);
            if (ids == null) {
                ids = ConcurrentHashMap.newKeySet();
                Set<Long> earlier = ((ConcurrentHashMap<ChatType, Set<Long>>) chats).putIfAbsent(type, ids);
                if (earlier != null) {
                    ids = earlier;
                }
            }
            ids.add(chatId);
        }

        public boolean contains(ChatType type, long chatId) {
            Set<Long> ids = chats.get(type);
            return ids != null && ids.contains(chatId);
        }

        public void remove(ChatType type, long chatId) {
            Set<Long> ids = chats.get(type);
            if (ids != null) {
                ids.remove(chatId);
            }
        }
    }

    /** The chat states kept in CacheManager; a removed chat loses its state. */
    public static final class ChatTracker {
        public void remove(long chatId) {
            CacheManager.getInstance().removeChat(chatId);
        }
    }

    /** The mention marks of the cached chat states. */
    public static final class MentionTracker {
        /** No mention is left in the chat. */
        public void clear(long chatId) {
            Optional<ChatState> state = CacheManager.getInstance().find(chatId);
            if (state.isPresent()) {
                state.get().setMentioned(false);
                state.get().setMentionCount(0);
            }
        }

        /** The mentions were read: none is left. */
        public void markRead(long chatId) {
            clear(chatId);
        }

        /** The user saw the chat's mention: the mark goes, the count stays until read. */
        public void markSeen(long chatId) {
            Optional<ChatState> state = CacheManager.getInstance().find(chatId);
            if (state.isPresent()) {
                state.get().setMentioned(false);
            }
        }
    }

    private final ChatRegistry chatRegistry = new ChatRegistry();
    private final ChatTracker chatTracker = new ChatTracker();
    private final MentionTracker mentionTracker = new MentionTracker();
    public Object SYSTEM;
    public Object VIBRATION;

    /** A group chat changed: it is one this client shows, so it has a state. */
    public void onGroupChatChanged(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId);
    }

    /** A group chat was read: nothing in it counts as unread. */
    public void dismissConversation(long chatId) {
        CacheManager.getInstance().markRead(chatId);
    }

    public void addMessage(long a0, String a1, long a2, long a3, int a4) {
    }

    public void applyChatOption(long a0, ChatOption a1) {
    }

    public void applyUpdate(ReadStateUpdate a0) {
    }

    public void clearAllConversations() {
    }

    public Object clearHistory(long a0) {
        return null;
    }

    protected void clearMentionState(long a0) {
    }

    public void clearMentions(long a0) {
    }

    public void clearState(long a0) {
    }

    public void confirmScreenshot(long a0, Object a1, Object a2) {
    }

    public long countMessages(long a0, String a1) {
        return 0;
    }

    public int countUnread(long a0) {
        return 0;
    }

    public void disableSelfDestruct(long a0, long a1) {
    }

    public void enableSelfDestruct(long a0, long a1) {
    }

    public Collection<? extends Long> findLocalSeqs(long a0, String a1) {
        return new java.util.ArrayList<>();
    }

    public Optional<ChatMessage> findMessageByLocalId(long a0, String a1) {
        return Optional.absent();
    }

    public ChatRegistry getChatRegistry() {
        return chatRegistry;
    }

    public ChatTracker getChatTracker() {
        return chatTracker;
    }

    public Object getClientInfo() {
        return null;
    }

    protected ConversationIndex getConversationIndex() {
        return null;
    }

    protected CounterCache getCounterCache() {
        return null;
    }

    protected EventStoreAccess getEventStoreAccess() {
        return null;
    }

    protected IndexCache getIndexCache() {
        return null;
    }

    public long getLastReadTime(long a0) {
        return 0;
    }

    protected MentionCache getMentionCache() {
        return null;
    }

    public int getMentionCount(long a0) {
        return 0;
    }

    public MentionTracker getMentionTracker() {
        return mentionTracker;
    }

    Notifier getMessageNotifier() {
        return null;
    }

    protected MessageStoreView getMessageStoreView() {
        return null;
    }

    PendingQueueView getPendingQueueView() {
        return null;
    }

    protected PinStore getPinStore() {
        return null;
    }

    protected ReadState getReadState() {
        return null;
    }

    public Set<Long> getSessionIds() {
        return new java.util.HashSet<>();
    }

    SessionStoreView getSessionStoreView() {
        return null;
    }

    StickerCacheView getStickerCacheView() {
        return null;
    }

    public SyncLog getSyncLog() {
        return SyncLog.getInstance();
    }

    public int getUnreadCount(long a0) {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public VibrationDispatcher getVibrator() {
        return VibrationDispatcher.getInstance();
    }

    public boolean hasMentions(long a0) {
        return false;
    }

    public boolean isGroupJoined(long a0) {
        return false;
    }

    public ImmutableList<Long> listMessageIds(long a0, String a1) {
        return ImmutableList.of();
    }

    public void markConversationRead(long a0) {
    }

    public void markConversationUnread(long a0) {
    }

    public void markMentionsSeen(long a0) {
    }

    public void markSeen(long a0) {
    }

    public void notifyChanged(long a0) {
    }

    public void onBatchUpdate(BatchUpdate a0) {
    }

    public void onEvent(TransEvent a0) {
    }

    public void onMessageAck(MessageAck a0) {
    }

    public void onPeerUpdate(PeerReadUpdate a0) {
    }

    public void onUnhandled(UnhandledEvent a0) {
    }

    protected void purgeConversation(long a0) {
    }

    public void recordScreenshot(long a0, long a1) {
    }

    public void refreshTimestamps() {
    }

    public void registerChat(ChatType type, long chatId) {
        chatRegistry.add(type, chatId);
    }

    public void removeConversation(long a0) {
    }

    protected void removeKeys(long a0, ImmutableSet<String> a1) {
    }

    public void removeMessageFor(ChatType a0, long a1, String a2, long a3, long a4, int a5) {
    }

    public void removeSession(long a0) {
    }

    void removeWithPolicy(long a0, RemovalOptions.Policy a1) {
    }

    public void saveMessage(long a0, String a1, long a2) {
    }

    /** Requests not written as socket commands yet (HistoryRequest, RemovalRequest...) go nowhere. */
    public void sendRequest(Object a0) {
    }

    /** Sends a socket command over the long connection. */
    public void sendRequest(Command command) {
        ConnectionBase.getInstance().send(command);
    }

    public void unregisterChat(ChatType type, long chatId) {
        chatRegistry.remove(type, chatId);
    }

    protected void updateCounterCache(long a0, long a1) {
    }

    protected void updateIndexCache(long a0, long a1) {
    }

    protected void updateMentionCache(long a0, long a1) {
    }

    public void updateSeq(long a0, long a1) {
    }
}
