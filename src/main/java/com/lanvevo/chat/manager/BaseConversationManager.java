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
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageItem;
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
import com.core.base.common.lib.util.LogUtil;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.RemovalPayload;
import com.core.common.protocol.chat.message.request.action.RemovalRequest;
import com.lanvevo.chat.data.store.UnreadCache;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.data.store.session.SessionStore;
import com.lanvevo.core.event.bus.ChatEventBus;
import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.lanvevo.device.DeviceInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.selvevik.client.domain.chat.Payload;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the group conversation manager: its registry of chats, their trackers, and what the
 * manager does through the account, the session store and the long connection.
 */
public abstract class BaseConversationManager extends ChatStore {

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

        public Set<Long> ids(ChatType type) {
            Set<Long> ids = chats.get(type);
            return ids == null ? java.util.Collections.<Long>emptySet() : ids;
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
    /** A group chat changed: it is one this client shows, so it has a state. */
    public void onGroupChatChanged(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId);
    }

    /** The seq of the group's newest stored text that holds the keyword; 0 when none does. */
    @Override
    public long getSequence(long chatId, String keyword) {
        Optional<MessageInfo> found = newestWith(MessageStore.getInstance().findByTypes(getUserId(), chatId, TEXTS), keyword);
        return found.isPresent() ? found.get().getSequence() : 0L;
    }

    /** The group's stored pictures, GIFs and videos, oldest first. */
    @Override
    public ImmutableList<MessageItem> getMessages(long chatId) {
        return mediaItems(MessageStore.getInstance().findByTypes(getUserId(), chatId, MEDIA));
    }

    /** The number of the group's members this client knows. */
    @Override
    public int getMemberCount(long chatId) {
        return com.lanvevo.facade.api.GroupManager.getInstance().getMemberIds(chatId).size();
    }

    /** A group chat was read: nothing in it counts as unread. */
    public void dismissConversation(long chatId) {
        CacheManager.getInstance().markRead(chatId);
    }

    public abstract void addMessage(long chatId, String contentKey, long destroyTime, long createdTime, int messageType);

    public abstract void applyChatOption(long chatId, ChatOption option);

    public abstract void applyUpdate(ReadStateUpdate update);

    public abstract void clearAllConversations();

    /** Every stored message of the chat goes. */
    public void clearHistory(long chatId) {
        MessageStore.getInstance().clearMessages(getUserId(), chatId);
    }

    protected abstract void clearMentionState(long chatId);

    public abstract void clearMentions(long chatId);

    /** The chat's listed message, read and status marks and its unread marker go. */
    public void clearState(long chatId) {
        SessionStore.getInstance().clear(chatId);
        UnreadCache.getInstance().clear(chatId);
    }

    /** The server took the user's own screenshot notice: the chat's list entry is read again. */
    public void confirmScreenshot(long chatId, long seq, long time) {
        notifyChanged(chatId);
    }

    public abstract long countMessages(long chatId, String keyword);

    /** The chat's unread messages, as its cached state counts them. */
    public int countUnread(long chatId) {
        return getUnreadCount(chatId);
    }

    /** The group's self-destruct mode is off; GroupDestructModeManager keeps it. */
    public void disableSelfDestruct(long chatId, long seq) {
        setSelfDestruct(chatId, false);
    }

    /** The group's self-destruct mode is on. */
    public void enableSelfDestruct(long chatId, long seq) {
        setSelfDestruct(chatId, true);
    }

    private void setSelfDestruct(long chatId, boolean on) {
        com.lanvevo.facade.api.GroupDestructModeManager.getInstance().keepDestructMode(chatId, on);
        notifyChanged(chatId);
    }

    /** The seqs of the chat's stored messages whose text holds the keyword. */
    public Collection<? extends Long> findLocalSeqs(long chatId, String keyword) {
        List<Long> seqs = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return seqs;
        }
        String wanted = keyword.toLowerCase(Locale.ROOT);
        for (ChatMessage message : MessageStore.getInstance().loadBefore(getUserId(), chatId, Long.MAX_VALUE,
                Integer.MAX_VALUE)) {
            String text = message.getAltMsg();
            if (text != null && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                seqs.add(message.getCursor());
            }
        }
        return seqs;
    }

    public abstract Optional<ChatMessage> findMessageByLocalId(long chatId, String localId);

    public ChatRegistry getChatRegistry() {
        return chatRegistry;
    }

    public ChatTracker getChatTracker() {
        return chatTracker;
    }

    /** The device a receipt is sent from. */
    public String getClientInfo() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    protected ChatType chatType() {
        return ChatType.GROUP_CHAT;
    }

    protected abstract ConversationIndex getConversationIndex();

    protected abstract CounterCache getCounterCache();

    protected abstract EventStoreAccess getEventStoreAccess();

    protected abstract IndexCache getIndexCache();

    /** The seq up to which the chat was read, or 0. */
    public long getLastReadTime(long chatId) {
        return SessionStore.getInstance().getReadSeq(chatId);
    }

    protected abstract MentionCache getMentionCache();

    public abstract int getMentionCount(long chatId);

    public MentionTracker getMentionTracker() {
        return mentionTracker;
    }

    abstract Notifier getMessageNotifier();

    protected abstract MessageStoreView getMessageStoreView();

    abstract PendingQueueView getPendingQueueView();

    protected abstract PinStore getPinStore();

    protected abstract ReadState getReadState();

    /** The group chats registered with this manager, and those an earlier run stored messages of; not those the user deleted from the list. */
    public Set<Long> getSessionIds() {
        Set<Long> ids = new HashSet<>(chatRegistry.ids(ChatType.GROUP_CHAT));
        ids.addAll(MessageStore.getInstance().findChatIds(getUserId()));
        ids.removeIf(id -> MessageStore.getInstance().isDeleted(getUserId(), id));
        return ids;
    }

    abstract SessionStoreView getSessionStoreView();

    abstract StickerCacheView getStickerCacheView();

    public SyncLog getSyncLog() {
        return SyncLog.getInstance();
    }

    public abstract int getUnreadCount(long chatId);

    public long getUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public VibrationDispatcher getVibrator() {
        return VibrationDispatcher.getInstance();
    }

    public abstract boolean hasMentions(long chatId);

    public abstract boolean isGroupJoined(long chatId);

    public abstract ImmutableList<Long> listMessageIds(long chatId, String keyword);

    public abstract void markConversationRead(long chatId);

    public abstract void markConversationUnread(long chatId);

    public abstract void markMentionsSeen(long chatId);

    public abstract void markSeen(long chatId);

    /** The chat's list entry is read again from the message store, and its listeners hear of it. */
    public void notifyChanged(long chatId) {
        SessionStore.getInstance().refresh(chatId);
        ChatEventBus.getInstance().postConversation(new ConversationEntry(ChatType.GROUP_CHAT, chatId, null));
    }

    public abstract void onBatchUpdate(BatchUpdate batchUpdate);

    public abstract void onEvent(TransEvent transEvent);

    public abstract void onMessageAck(MessageAck ack);

    public abstract void onPeerUpdate(PeerReadUpdate update);

    public abstract void onUnhandled(UnhandledEvent event);

    protected abstract void purgeConversation(long chatId);

    /** A member took a screenshot of the chat: its list entry shows the notice. */
    public void recordScreenshot(long chatId, long seq) {
        notifyChanged(chatId);
    }

    public abstract void refreshTimestamps();

    public void registerChat(ChatType type, long chatId) {
        chatRegistry.add(type, chatId);
    }

    public abstract void removeConversation(long chatId);

    protected abstract void removeKeys(long chatId, ImmutableSet<String> keys);

    /** The chat's listeners hear of the user's own removal first; then the server is asked to remove it. */
    public void removeMessageFor(ChatType type, long chatId, String key, long destroyTime, long createdTime,
            int payloadType) {
        getMessageNotifier().notifyRemoval(type, chatId, key, destroyTime, Payload.REMOVE_BY_MYSELF, payloadType);
        sendRequest(new RemovalRequest(new RemovalPayload(getUserId(), chatId, destroyTime, key, type)));
    }

    public abstract void removeSession(long chatId);

    abstract void removeWithPolicy(long chatId, RemovalOptions.Policy policy);

    public abstract void saveMessage(long chatId, String contentKey, long createdTime);

    /** A request that is a socket command goes over the long connection; others are not sent. */
    public void sendRequest(Object request) {
        if (request instanceof Command) {
            sendRequest((Command) request);
        } else {
            LogUtil.warn("not a socket command, not sent: " + request);
        }
    }

    /** Sends a socket command over the long connection. */
    public void sendRequest(Command command) {
        ConnectionBase.getInstance().send(command);
    }

    public void unregisterChat(ChatType type, long chatId) {
        chatRegistry.remove(type, chatId);
    }

    protected abstract void updateCounterCache(long chatId, long seq);

    protected abstract void updateIndexCache(long chatId, long seq);

    protected abstract void updateMentionCache(long chatId, long seq);

    public abstract void updateSeq(long chatId, long seq);
}
