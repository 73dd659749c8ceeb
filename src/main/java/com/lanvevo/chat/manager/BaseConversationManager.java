package com.lanvevo.chat.manager;

import com.core.common.api.store.index.ConversationIndex;
import com.core.common.api.store.pin.PinStore;
import com.core.common.data.cache.chat.MessageStoreView;
import com.core.common.data.cache.chat.PendingQueueView;
import com.core.common.data.cache.chat.read.ReadState;
import com.core.common.data.cache.chat.session.SessionStoreView;
import com.core.common.data.entity.message.chat.ChatMessage;
import com.core.common.event.store.EventStoreAccess;
import com.core.common.type.chat.ChatOption;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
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
import java.util.Collection;
import java.util.Set;

/**
 * BaseConversationManager.
 */
public class BaseConversationManager {
    public Object MESSAGE_SELF_DESTRUCT;
    public Object SYSTEM;
    public Object VIBRATION;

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

    public Object getChatRegistry() {
        return null;
    }

    public Object getChatTracker() {
        return null;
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

    public Object getMentionTracker() {
        return null;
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

    public Object getSyncLog() {
        return null;
    }

    public int getUnreadCount(long a0) {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public Object getVibrator() {
        return null;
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

    public void registerChat(ChatType a0, long a1) {
    }

    public void removeConversation(long a0) {
    }

    protected void removeKeys(long a0, ImmutableSet<String> a1) {
    }

    public void removeMessageFor(ChatType a0, long a1, String a2, long a3, long a4, int a5) {
    }

    public void removeSession(long a0) {
    }

    void removeWithPolicy(long a0, Object a1) {
    }

    public void saveMessage(long a0, String a1, long a2) {
    }

    public void sendRequest(Object a0) {
    }

    public void unregisterChat(ChatType a0, long a1) {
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
