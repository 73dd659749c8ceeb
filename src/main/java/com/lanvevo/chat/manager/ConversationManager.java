package com.lanvevo.chat.manager;

import com.core.common.api.GroupChatApi;
import com.core.common.api.store.index.ConversationIndex;
import com.core.common.api.store.pin.PinStore;
import com.core.common.builder.MessageEntryBuilder;
import com.core.common.data.cache.chat.MessageStoreView;
import com.core.common.data.cache.chat.PendingQueueView;
import com.core.common.data.cache.chat.read.ReadState;
import com.core.common.data.cache.chat.session.SessionStoreView;
import com.core.common.data.convert.card.member.MemberInfoConverter;
import com.app.chat.data.model.conversation.message.ChatMessage;
import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.core.common.event.chat.group.StickerChangedEvent;
import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.core.common.event.store.EventStoreAccess;
import com.core.common.protocol.chat.message.option.remove.RemovalOptions;
import com.core.common.protocol.chat.message.payload.action.notice.ClearNotice;
import com.core.common.protocol.chat.message.payload.action.notice.RemovalCall;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.AckPayload;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.RemovalPayload;
import com.core.common.protocol.chat.message.payload.send.result.record.SendResult;
import com.core.common.protocol.chat.message.request.action.AckRequest;
import com.core.common.protocol.chat.message.request.action.ReceiptRequest;
import com.core.common.protocol.chat.message.request.action.RemovalRequest;
import com.core.common.protocol.chat.state.sync.item.ChatStateItem;
import com.core.common.sort.MessageComparator;
import com.core.common.type.chat.ChatOption;
import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;
import com.core.common.type.chat.TransEventType;
import com.core.common.type.feature.FeatureState;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.type.CardType;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.core.framework.runtime.core.dispatch.RequestDispatcher;
import com.core.framework.runtime.core.entity.search.index.IndexEntry;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.framework.runtime.core.result.RequestResult;
import com.core.base.common.lib.remote.context.RequestContext;
import com.core.framework.runtime.core.task.RequestExecutor;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.lanvevo.message.MessageBuilder;
import com.lanvevo.chat.data.draft.DraftStore;
import com.lanvevo.chat.data.draft.session.recent.RecentSession;
import com.lanvevo.chat.data.edit.request.ContentRequest;
import com.lanvevo.chat.data.edit.request.EditRequest;
import com.lanvevo.chat.data.edit.request.RevokeRequest;
import com.lanvevo.chat.data.search.index.convert.IndexEntryConverter;
import com.lanvevo.chat.data.store.UnreadCache;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.data.store.message.PendingQueue;
import com.lanvevo.chat.data.store.message.cache.counter.CounterCache;
import com.lanvevo.chat.data.store.message.cache.counter.CounterCacheImpl;
import com.lanvevo.chat.data.store.message.cache.index.IndexCache;
import com.lanvevo.chat.data.store.message.cache.index.IndexCacheImpl;
import com.lanvevo.chat.data.store.message.cache.mention.MentionCache;
import com.lanvevo.chat.data.store.message.cache.mention.MentionCacheImpl;
import com.lanvevo.chat.data.store.message.sticker.StickerCache;
import com.lanvevo.chat.data.store.message.sticker.StickerCacheView;
import com.lanvevo.chat.data.store.session.SessionStore;
import com.lanvevo.app.data.entity.record.TimestampRecord;
import com.lanvevo.core.event.bus.ChatEventBus;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.chat.event.listener.api.GroupChatListener;
import com.lanvevo.chat.event.listener.api.GroupEventListener;
import com.lanvevo.chat.event.listener.base.GroupEventListenerAdapter;
import com.lanvevo.chat.event.model.group.GroupMessageEvent;
import com.lanvevo.chat.event.model.group.GroupUpdateEvent;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.chat.manager.ChatStrategy;
import com.lanvevo.chat.manager.ProfileManager;
import com.lanvevo.chat.manager.conversation.media.album.AlbumCache;
import com.lanvevo.chat.manager.conversation.media.attachment.AttachmentCache;
import com.lanvevo.chat.manager.conversation.media.voice.VoiceCache;
import com.lanvevo.chat.manager.conversation.pin.PinCache;
import com.lanvevo.facade.api.MessageDispatcher;
import com.lanvevo.chat.manager.conversation.store.index.IndexStore;
import com.lanvevo.chat.manager.conversation.store.index.IndexStoreImpl;
import com.lanvevo.chat.manager.notify.Notifier;
import com.lanvevo.chat.manager.notify.NotifierImpl;
import com.lanvevo.chat.manager.notify.channel.ChannelRequestSender;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.model.config.AccountConfig;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.chat.state.NullChatState;
import com.lanvevo.chat.protocol.net.http.call.group.GroupCall;
import com.lanvevo.chat.protocol.net.http.call.group.ResourceCall;
import com.lanvevo.chat.protocol.net.http.call.group.ResourceEsdCall;
import com.lanvevo.chat.protocol.net.http.call.group.setting.update.SettingCall;
import com.lanvevo.chat.protocol.net.http.call.profile.ProfileCall;
import com.lanvevo.chat.protocol.net.http.model.request.group.GroupInfoRequest;
import com.lanvevo.chat.protocol.net.http.model.request.group.GroupMemberRequest;
import com.lanvevo.chat.protocol.net.http.model.request.group.GroupNoticeRequest;
import com.lanvevo.chat.protocol.net.http.model.request.group.ResourceEvent;
import com.lanvevo.chat.protocol.net.http.model.request.profile.ProfileQuery;
import com.lanvevo.chat.protocol.net.http.model.request.setting.ResourceEsd;
import com.lanvevo.chat.protocol.net.http.model.request.setting.SettingRequest;
import com.lanvevo.f.o.a.b.b.a.wrapper.EntityWrapper;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatEndRequest;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatRequest;
import com.lanvevo.f.o.a.c.d.b.a.dialog.CallFeatureRequest;
import com.lanvevo.f.o.a.c.d.b.a.d.channel.ChannelHandleRequest;
import com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply.ApplyOptionRequest;
import com.lanvevo.chat.protocol.net.socket.command.group.chat.option.reset.ResetOptionRequest;
import com.lanvevo.chat.protocol.net.socket.command.group.history.HistoryRequest;
import com.lanvevo.chat.protocol.net.socket.command.group.sync.SyncRequest;
import com.lanvevo.chat.protocol.net.socket.message.event.group.BatchUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.MessageAck;
import com.lanvevo.chat.protocol.net.socket.message.event.group.MessageUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.PeerReadUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.ReadStateUpdate;
import com.lanvevo.chat.protocol.net.socket.message.event.group.TransEvent;
import com.lanvevo.chat.protocol.net.socket.message.event.group.UnhandledEvent;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.HistoryQuery;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.SyncQuery;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.av.AvChatEnd;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.av.AvChatInvite;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.apply.ApplyOptionPayload;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.reset.ResetOptionPayload;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.remove.RemovalPolicyPayload;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.chat.util.ReadSeqBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ConversationManager extends BaseConversationManager implements GroupChatApi, GroupChatListener,
        com.platform.client.service.ConversationService {
    private final GroupEventListener listener = new ListenerAdapter();

    @Override
    protected ConversationIndex getConversationIndex() {
        return getIndexStore();
    }

    @Override
    protected ReadState getReadState() {
        return getUnreadCache();
    }

    @Override
    protected EventStoreAccess getEventStoreAccess() {
        return getEventBus();
    }

    @Override
    protected MessageStoreView getMessageStoreView() {
        return getMessageStore();
    }

    @Override
    protected PinStore getPinStore() {
        return getPinCache();
    }

    @Override
    SessionStoreView getSessionStoreView() {
        return getSessionStore();
    }

    @Override
    StickerCacheView getStickerCacheView() {
        return getStickerCache();
    }

    @Override
    PendingQueueView getPendingQueueView() {
        return getPendingQueue();
    }

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void removeConversation(long chatId) {
        // The last seq is read before any clearing starts and is passed to scheduleRemoval.
        // Without a stored last seq, the pin reset, history, mention, unread and session clearing
        // and the server notice are all skipped.
        Optional<Long> maxSeq = getMessageStore().findLastSeq(getUserId(), chatId);
        if (maxSeq.isPresent()) {
            getPinCache().setSeq(chatId, 0L);
            clearHistory(chatId);
            clearMentionState(chatId);
            clearUnreadCache(chatId);
            getSessionStore().clear(chatId);
            scheduleRemoval(chatId, maxSeq.get());
        }
        // These three steps run whether or not the chat had messages, so per-chat state and media
        // caches never outlive the conversation.
        clearState(chatId);
        clearAllCaches(chatId);
        getChatTracker().remove(chatId);
    }

    private void clearAllCaches(long chatId) {
        getVoiceCache().clear(chatId);
        getAlbumCache().clear(chatId);
        getAttachmentCache().clear(chatId);
    }

    public void clearConversation(long chatId) {
        getMessageStore().clearMessages(getUserId(), chatId);
    }

    @Override
    public void saveMessage(long chatId, String contentKey, long createdTime) {
        getMessageStore().markSaved(getUserId(), chatId, contentKey);
        updateSeq(chatId, createdTime);
        updateMentionCache(chatId, createdTime);
        updateCounterCache(chatId, createdTime);
        updateIndexCache(chatId, createdTime);
        getEventBus().postMessageSaved(chatId, contentKey);
    }

    @Override
    public void clearMentions(long chatId) {
        getMentionTracker().clear(chatId);
    }

    @Override
    public void markMentionsSeen(long chatId) {
        getMentionTracker().markRead(chatId);
    }

    @Override
    public void addMessage(long chatId, String contentKey, long destroyTime, long createdTime, int messageType) {
        replaceMessage(chatId, MessageEntryBuilder.build(contentKey, destroyTime, createdTime, messageType));
    }

    public List<TimestampRecord> listTimestamps() {
        // Without a logged-in account this returns an empty list, and the store is not queried.
        AccountManager2 accountManager = AccountManager2.getInstance();
        if (accountManager.isLoggedIn()) {
            return getMessageStore().listTimestampRecords(accountManager.getUserId());
        }
        return Collections.emptyList();
    }

    public List<RecentSession> listRecentSessions() {
        return getSessionStore().listRecent();
    }

    public Optional<GroupMessage> findLatestMessage(long chatId) {
        Optional<GroupMessage> empty = Optional.absent();
        // A list seq of zero or less means the session has no latest message. A message whose
        // sender the strategy rejects is reported as absent too.
        long listSeq = getSessionStore().getListSeq(chatId);
        if (0L < listSeq) {
            Optional<GroupMessage> message = findMessageByTime(chatId, listSeq);
            if (message.isPresent() && getStrategy().isAllowed(chatId, message.get().getSenderId())) {
                return message;
            }
        }
        return empty;
    }

    public List<String> findMessageIds(long chatId, Set<Integer> messageTypes) {
        return getMessageStore().findKeysByTypes(getUserId(), chatId, messageTypes);
    }

    public Map<Long, ChatMessage> queryMessageCounts(long chatId, long minSeq, long maxSeq, int limit) {
        return getMessageStore().queryMessages(getUserId(), chatId, minSeq, maxSeq, limit);
    }

    public Optional<GroupMessage> findMessageById(long id) {
        // The lookup goes by message id alone; no chat id is needed.
        return getMessageStore().findMessage(getUserId(), id);
    }

    public GroupEventListener getListener() {
        return listener;
    }

    // Keeps only the n entries with the largest values when the map is larger than n.
    public Map<Long, Long> topEntriesByValue(long chatId, int n) {
        Map<Long, Long> originMap = getMessageStore().loadSeqMap(getUserId(), chatId);
        if (originMap.size() > n) {
            Map<Long, Long> topMap = new HashMap<>();
            List<Map.Entry<Long, Long>> list = new ArrayList<>(originMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<Long, Long>>() {
                @Override
                public int compare(Map.Entry<Long, Long> o1, Map.Entry<Long, Long> o2) {
                    return compareEntries(o1, o2);
                }

                public int compareEntries(Map.Entry<Long, Long> o1, Map.Entry<Long, Long> o2) {
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            for (Map.Entry<Long, Long> t : list.subList(0, n)) {
                topMap.put(t.getKey(), t.getValue());
            }
            return topMap;
        }
        return originMap;
    }

    public Optional<GroupMessage> findMessageByTime(long chatId, long createdTime) {
        return getMessageStore().findByTime(getUserId(), chatId, createdTime);
    }

    public Optional<GroupMessage> findMessageByKey(long chatId, String localKey) {
        return getMessageStore().findByKey(getUserId(), chatId, localKey);
    }

    @Override
    public Optional<ChatMessage> findMessageByLocalId(long chatId, String localId) {
        return getMessageStore().findByLocalId(getUserId(), chatId, localId);
    }

    @Override
    public int getUnreadCount(long chatId) {
        // When no state is cached for the chat, NullChatState stands in. An absent mention count
        // counts as 0.
        return findGroupMember(chatId).or(NullChatState.getInstance()).getUnreadCount();
    }

    @Override
    public int getMentionCount(long chatId) {
        return findGroupMember(chatId).or(NullChatState.getInstance()).getMentionCount().or(0);
    }

    public Optional<MessageStatus> findMessageContent(long chatId, String contentKey) {
        Optional<GroupMessage> messageOptional = findMessageByKey(chatId, contentKey);
        if (messageOptional.isPresent()) {
            return Optional.of(messageOptional.get().getStatus());
        }
        return Optional.absent();
    }

    public ImmutableList<GroupMessage> loadMessagePage(long chatId, long createdTime, int before, int range) {
        // The page is messages before the anchor, then the anchor itself if it exists, then those
        // after it. It is sorted with MessageComparator and returned in the reverse of that order.
        List<ChatMessage> messages = fetchMessages(chatId, createdTime, before, range);
        List<GroupMessage> entries = new ArrayList<GroupMessage>(MessageBuilder.buildMessages(getUserId(), chatId, messages));
        Collections.sort(entries, new MessageComparator());
        return ImmutableList.copyOf(entries).reverse();
    }

    public List<GroupMessage> listSessions() {
        // With no session ids, the message store is not queried at all.
        Set<Long> sessions = getSessionIds();
        if (sessions.isEmpty()) {
            return Collections.emptyList();
        }
        return getMessageStore().findLatestMessages(getUserId(), sessions);
    }

    public void submitEdit(long chatId, long messageId, int messageType) {
        EditRequest request = new EditRequest(getUserId(), chatId, messageType, messageId);
        new RequestExecutor().execute(request);
    }

    public void submitRevoke(long chatId, long messageId, int messageType) {
        RevokeRequest request = new RevokeRequest(getUserId(), chatId, messageType, messageId);
        new RequestExecutor().execute(request);
    }

    public void submitContent(long chatId, String oldKey, int messageType) {
        ContentRequest request = new ContentRequest(getUserId(), chatId, messageType, oldKey);
        new RequestExecutor().execute(request);
    }

    public int getTotalUnread() {
        // Only chats the session store lists as unread are summed.
        Set<Long> unreadSet = getSessionStore().getUnreadChatIds();
        return totalCounts(unreadSet);
    }

    @Override
    public boolean isGroupJoined(long chatId) {
        return getChatRegistry().contains(ChatType.GROUP_CHAT, chatId);
    }

    public boolean isSessionActive(long chatId) {
        return findGroupMember(chatId).or(NullChatState.getInstance()).isActive();
    }

    public boolean hasMessageKey(long chatId, String contentKey) {
        return getMessageStore().containsKey(getUserId(), chatId, contentKey);
    }

    public boolean hasMessageAt(long chatId, long seq) {
        return getMessageStore().containsSeq(getUserId(), chatId, seq);
    }

    @Override
    public boolean hasMentions(long chatId) {
        return findGroupMember(chatId).or(NullChatState.getInstance()).hasMentions();
    }

    public boolean isGroupAccessible(long chatId) {
        // All three must hold: the account is enabled, its feature state is not DISABLED, and the
        // cache manager allows the chat.
        AccountConfig config = (AccountConfig) AccountManager2.getInstance().getConfig();
        return config.isEnabled() && FeatureState.DISABLED != config.getFeatureState()
                && getCacheManager().isAccessible(chatId);
    }

    public boolean hasDraft(long chatId) {
        return getMessageStore().hasDraft(getUserId(), chatId);
    }

    @Override
    public void onEvent(TransEvent transEvent) {
        // Only self-destruct events are applied; every other TransEvent type is ignored.
        switch (transEvent.getType()) {
            case MESSAGE_SELF_DESTRUCT:
                applyEvent(transEvent);
                break;
            default:
                break;
        }
    }

    public void updateReadSeqs(Map<Long, Long> seqMap) {
        // Directions for the whole map are marked OUT first; then each chat's read seq is written
        // to the session store.
        saveOutgoingSeqs(seqMap);
        for (Map.Entry<Long, Long> entry : seqMap.entrySet()) {
            getSessionStore().setReadSeq(entry.getKey(), entry.getValue());
        }
    }

    public void saveDraft(long chatId, String draft) {
        getMessageStore().saveDraft(getUserId(), chatId, draft);
    }

    public void removeDraft(long chatId, String key) {
        getMessageStore().removeDraft(getUserId(), chatId, key);
    }

    public void applyEntity(EntityWrapper wrapper) {
        // Unchanged wrappers are dropped without touching the chat state.
        if (wrapper.isChanged()) {
            applyEntityUpdate(wrapper);
        }
    }

    @Override
    public void clearAllConversations() {
        getMessageStore().clearAll(getUserId());
    }

    @Override
    public void onMessageAck(MessageAck ack) {
        long userId = getUserId();
        long chatId = ack.getChatId();
        long seq = ack.getSeq();
        MessageStore messageStore = getMessageStore();
        // Only a message stored at the acked seq leaves the pending queue and is flipped to IN.
        // The notifier is told of every ack, stored or not.
        if (hasMessageAt(chatId, seq)) {
            getPendingQueue().remove(chatId);
            messageStore.markDirection(userId, chatId, seq, MessageDirection.IN);
            notifyChanged(chatId);
        }
        getNotifier().onAcked(chatId, seq);
    }

    @Override
    public void onPeerUpdate(PeerReadUpdate update) {
        long userId = getUserId();
        String contentKey = update.getKey();
        long chatId = update.getChatId();
        // An update from the current user consumes the key and deletes the local copy. Any other
        // user's update only records that peer's read time.
        if (userId == update.getUserId()) {
            getNotifier().onKeyConsumed(contentKey);
            getMessageStore().deleteByKey(userId, chatId, contentKey);
        } else {
            getMessageStore().applyPeerRead(userId, chatId, contentKey, update.getReadTime());
        }
    }

    @Override
    public void onUnhandled(UnhandledEvent event) {
    }

    public void applyChatEventRecord(SendResult eventRecord) {
        long chatId = eventRecord.getChatId();
        // The sent event is posted only on success. The steps after it run for failed records too.
        if (eventRecord.isSuccess()) {
            getEventBus().postMessageSent(chatId, eventRecord.getKey(), eventRecord.getTime());
        }
        handleScreenshot(eventRecord);
        publishSelfDestruct(eventRecord);
        applyStatusFor(eventRecord);
        // The pin seq is moved to the record's time only for chats the cache manager does not
        // hold.
        if (!CacheManager.getInstance().isCached(chatId)) {
            updateCache(chatId, eventRecord.getTime());
        }
        // This status depends on isSuccess alone. applyStatusFor also requires a local id, so a
        // successful record without one is FAILED in the message store but SERVER_RECEIVED here.
        getSessionStore().setKeyStatus(chatId, eventRecord.getKey(),
                eventRecord.isSuccess() ? MessageStatus.SERVER_RECEIVED : MessageStatus.FAILED);
    }

    @Override
    public void applyUpdate(ReadStateUpdate update) {
        long userId = getUserId();
        long chatId = update.getChatId();
        // The stored read state is reset before the new value is applied, so nothing from the
        // earlier state survives.
        getMessageStore().resetReadState(userId, chatId);
        getMessageStore().applyReadState(userId, chatId, update.getValue());
    }

    @Override
    public void onBatchUpdate(BatchUpdate batchUpdate) {
        for (MessageUpdate update : batchUpdate.getUpdates()) {
            long chatId = update.getChatId();
            long userId = getUserId();
            long seq = update.getSeq();
            String contentKey = update.getKey();
            MessageStore messageStore = getMessageStore();
            long senderId = update.getSenderId();
            // For the current user's own messages the update moves the unread marker and marks the
            // key read. For others' messages it records receipt, marks the seq outgoing and marks
            // the key delivered.
            if (userId == senderId) {
                setUnread(chatId, seq);
                getSessionStore().markKeyRead(chatId, contentKey);
                getNotifier().onReadBySelf(chatId, seq);
            } else {
                messageStore.markReceived(userId, chatId, senderId, seq);
                markOutgoing(chatId, seq);
                getSessionStore().markKeyDelivered(chatId, contentKey);
            }
        }
    }

    @Override
    public void markSeen(long chatId) {
        getMentionTracker().markSeen(chatId);
    }

    public void clearFromSets(long chatId, Set<Long> seqs) {
        getMentionCache().removeAll(getUserId(), chatId, seqs);
        getCounterCache().removeAll(getUserId(), chatId, seqs);
        getIndexCache().removeAll(getUserId(), chatId, seqs);
    }

    public void deleteConversation(long chatId) {
        // The local session is removed first. The server is then asked to remove the conversation
        // while keeping its messages.
        removeSession(chatId);
        removeWithPolicy(chatId, RemovalOptions.Policy.KEEP_MESSAGES);
    }

    /** Brings a chat's entry in the conversation list up to date after its messages changed. */
    public void refreshConversation(ChatType chatType, long chatId) {
        if (chatType == ChatType.GROUP_CHAT) {
            getDraftStore().refresh(chatId);
            notifyChanged(chatId);
        } else {
            ChatManager.getInstance().refreshSession(chatId);
        }
    }

    /** A message to oneself was confirmed by the server: the chat with oneself shows it. */
    public void updateSelfConversation(long chatId, long serverMessageId) {
        ChatManager.getInstance().refreshSession(chatId);
    }

    @Override
    public void removeSession(long chatId) {
        long userId = getUserId();
        MessageStore messageStore = getMessageStore();
        getDraftStore().delete(chatId);
        messageStore.deleteSession(userId, chatId);
        messageStore.deleteSummary(userId, chatId);
        getChatRegistry().remove(ChatType.GROUP_CHAT, chatId);
    }

    @Override
    public void refreshTimestamps() {
        for (TimestampRecord record : findTimestamps()) {
            applyMaps(record.getMessages());
        }
    }

    public void removeConversations(Set<Long> chatIds) {
        for (long chatId : chatIds) {
            purgeConversation(chatId);
        }
    }

    public List<TimestampRecord> findTimestamps() {
        long userId = getUserId();
        return getMessageStore().findTimestampRecords(userId);
    }

    public void updateRecord(long chatId, long chatType) {
        getMessageStore().updateSeqValue(getUserId(), chatId, chatType);
    }

    public void addEntries(long sessionId, Set<Long> timestamps) {
        // An empty set is skipped, so the store is never called with nothing to add.
        if (!timestamps.isEmpty()) {
            getMessageStore().addSeqs(getUserId(), sessionId, timestamps);
        }
    }

    public void deleteMessage(long chatId, String key, long seq) {
        long userId = getUserId();
        // The removal request is sent before the key is dropped locally. The seq is fed to
        // updateSeq last.
        removeSelf(chatId, key, seq, 1);
        removeMessageKey(chatId, key);
        getSyncLog().logKeyRemoval(userId, key);
        getDraftStore().refresh(chatId);
        updateSeq(chatId, seq);
    }

    public void removeMessageKey(long chatId, String key) {
        getMessageStore().removeKey(getUserId(), chatId, key);
        notifyChanged(chatId);
    }

    @Override
    public void updateSeq(long sessionId, long timestamp) {
        getIndexStore().updateSeq(sessionId, timestamp);
    }

    @Override
    protected void removeKeys(long chatId, ImmutableSet<String> keys) {
        // removeMessageKey already sends a change notice per key. The extra notice below fires
        // only when no key was removed, so exactly one path notifies.
        if (!keys.isEmpty()) {
            for (String key : keys) {
                removeMessageKey(chatId, key);
            }
        }
        getDraftStore().refresh(chatId);
        if (keys.isEmpty()) {
            notifyChanged(chatId);
        }
    }

    public void updateIndexSet(long chatId, Set<Long> seqs) {
        getIndexStore().updateSeqs(chatId, seqs);
    }

    public void removeEntries(long chatId, Set<Long> seqs) {
        getMessageStore().removeSeqs(getUserId(), chatId, seqs);
        clearFromSets(chatId, seqs);
        notifyChanged(chatId);
    }

    public void updateGroupChat(GroupMessage message) {
        if (ContentType.VIBRATION == message.getContent().getType()) {
            dispatchVibrate(message);
        } else {
            getMessageSender().dispatch(message, true, false);
        }
    }

    @Override
    public ImmutableList<Long> listMessageIds(long chatId, String splitter) {
        // The TreeSet merges the three sources without duplicates in ascending order. Reversing
        // gives the largest id first.
        TreeSet<Long> set = new TreeSet<>();
        IndexStore pinStore = getIndexStore();
        set.addAll(pinStore.findByContent(chatId, splitter));
        set.addAll(pinStore.findByKeyword(chatId, splitter));
        set.addAll(findLocalSeqs(chatId, splitter));
        return ImmutableList.copyOf(set).reverse();
    }

    @Override
    public long countMessages(long chatId, String splitter) {
        return getIndexStore().count(chatId, splitter);
    }

    public void addGroupChat(GroupMessage message) {
        getMessageSender().enqueue(message);
    }

    public void sendAvChatEnd(AvChatEnd content) {
        sendRequest(new AvChatEndRequest(content));
    }

    public void sendAvChatRequest(AvChatInvite content) {
        sendRequest(new AvChatRequest(content));
    }

    public void removeMessage(long chatId, String allowedKey, long destroyTime, long createdTime) {
        submitRemoval(chatId, allowedKey, destroyTime, createdTime, 1);
    }

    public void registerGroupChat(long chatId) {
        registerChat(ChatType.GROUP_CHAT, chatId);
    }

    public RequestResult callGroupInfo(RequestContext context, GroupInfoRequest request) {
        return new GroupCall(context, request).execute();
    }

    public RequestResult callGroupMember(RequestContext context, GroupMemberRequest request) {
        return new GroupCall(context, request).execute();
    }

    public RequestResult callSetting(RequestContext context, SettingRequest request) {
        return new SettingCall(context, request).execute();
    }

    // Asks for the group history only while the conversation is not marked deleted.
    public void syncGroupHistory(long chatId) {
        if (!isMessageDeleted(chatId)) {
            HistoryQuery query = new HistoryQuery(getUserId(), ChatType.GROUP_CHAT, chatId);
            sendRequest(new HistoryRequest(query));
        }
    }

    public void requestSync(long chatId, Optional<Long> seq) {
        SyncQuery query = new SyncQuery(getUserId(), chatId, seq);
        sendRequest(new SyncRequest(query));
    }

    public void sendAck(long chatId, String key, long seq) {
        AckPayload payload = new AckPayload(getUserId(), seq, key, chatId);
        sendRequest(new AckRequest(payload));
    }

    public RequestResult callResource(RequestContext context, ResourceEvent request) {
        return new ResourceCall(context, request).execute();
    }

    public RequestResult callResourceEsd(RequestContext context, ResourceEsd request) {
        return new ResourceEsdCall(context, request).execute();
    }

    public void sendReceipt(long chatId, String key, long seq) {
        ReceiptPayload payload = new ReceiptPayload(getUserId(), seq, key, chatId, getClientInfo(),
                ChatType.GROUP_CHAT);
        sendRequest(new ReceiptRequest(payload));
    }

    public void unregisterGroupChat(long chatId) {
        unregisterChat(ChatType.GROUP_CHAT, chatId);
    }

    @Override
    public void applyChatOption(long chatId, ChatOption option) {
        ApplyOptionPayload payload = new ApplyOptionPayload(getUserId(), chatId, option);
        RequestDispatcher.getInstance().dispatch(new ApplyOptionRequest(payload));
    }

    public void resetChatOption(long chatId, ChatOption option) {
        ResetOptionPayload payload = new ResetOptionPayload(getUserId(), chatId, option);
        sendRequest(new ResetOptionRequest(payload));
    }

    public RequestResult callGroupNotice(RequestContext context, GroupNoticeRequest request) {
        return new GroupCall(context, request).execute();
    }

    public RequestResult callProfile(RequestContext context, long userId) {
        // The nickname is the current user's, or an empty string when none is found. The query
        // itself targets the userId argument.
        String nickname = ProfileManager.getInstance().findNickname(getUserId()).or("");
        ProfileQuery query = new ProfileQuery(userId, nickname, "");
        return new ProfileCall(context, query).execute();
    }

    public void removeLocalMessage(long chatId, String key) {
        getMessageStore().deleteByKey(getUserId(), chatId, key);
    }

    public void purgeMessage(long chatId, String key, long seq, long createdTime) {
        getMessageStore().deleteByKey(getUserId(), chatId, key);
        submitRemoval(chatId, key, seq, createdTime, 1);
    }

    /**
     * The chat id serves the read-time check, the cache check, the unread count and
     * purgeExpiredMessages. The seq is compared against that chat's last read time and then
     * forwarded as the removal seq. Any one of the three conditions is enough to remove the
     * message and purge.
     */
    public void deleteIfStale(long chatId, long seq, String key) {
        if (getLastReadTime(chatId) < seq
                || CacheManager.getInstance().isCached(chatId)
                || countUnread(chatId) > 0) {
            sendMessageRemoval(chatId, seq, key, 1);
            purgeExpiredMessages(chatId);
        }
    }

    public boolean deleteMessageKey(long sessionId, String key) {
        // The session store key is removed unconditionally. The return value reflects only the
        // message store deletion.
        getSessionStore().removeKey(sessionId, key);
        return getMessageStore().deleteKey(getUserId(), sessionId, key);
    }

    public void addGroupMembers(long to, Set<Long> members) {
        getMessageStore().addMembers(getUserId(), to, members);
    }

    public void setCount(long seq, long totalCount, int count) {
        getMessageStore().updateCount(getUserId(), seq, totalCount, count);
    }

    public void markOutgoing(long chatId, long status) {
        getMessageStore().markDirection(getUserId(), chatId, status, MessageDirection.OUT);
    }

    public void removeMessageAndNotify(long chatId, String key, long seq, long createdTime) {
        getMessageStore().deleteByKey(getUserId(), chatId, key);
        submitRemoval(chatId, key, seq, createdTime, 1);
    }

    public void updateMessage(long chatId, ChatMessage message) {
        getMessageStore().saveMessage(getUserId(), chatId, message);
        // Only incoming messages trigger a change notice.
        if (MessageDirection.IN.getValue() == message.getDirection()) {
            notifyChanged(chatId);
        }
    }

    public void updateEntries(List<ChatStateItem> payload) {
        CacheManager cacheManager = getCacheManager();
        List<ChatState> messageStates = new ArrayList<>();
        for (ChatStateItem content : payload) {
            // A state is created for chats with none. Setting is applied before option, and all
            // states are saved together after the loop.
            ChatState state = cacheManager.getOrCreate(content.getChatId());
            state.update(content.getSetting());
            state.update(content.getOption());
            messageStates.add(state);
        }
        cacheManager.saveAll(messageStates);
    }

    public void setSeq(long sequence, long timestamp) {
        getSessionStore().setSeq(getUserId(), sequence, timestamp);
    }

    public void updateMentionSeq(long chatId, long seq) {
        getSessionStore().setMentionSeq(getUserId(), chatId, seq);
    }

    public void updateReadMap(long chatId, Map<Long, Long> seqMap) {
        // The full map, including the current user's entry, is stored before that entry is
        // removed. Removal mutates the caller's map, so it must be mutable. The largest remaining
        // peer seq drives the pin, direction and read seq. For {self:40, a:25, b:31} that is 31.
        // If only the current user's entry was present, nothing else changes.
        getMessageStore().saveReadMap(getUserId(), chatId, seqMap);
        seqMap.remove(getUserId());
        if (!seqMap.isEmpty()) {
            long maxSeq = Collections.max(seqMap.values());
            PinCache.getInstance().updatePeerSeq(chatId, maxSeq);
            getInstance().markOutgoing(chatId, maxSeq);
            SessionStore.getInstance().setReadSeq(chatId, maxSeq);
        }
    }

    public void saveGroupChat(GroupMessage session) {
        getMessageStore().saveGroupMessage(getUserId(), session);
        notifyChanged(session.getChatId());
    }

    public void addGroupSession(GroupMessage session) {
        registerGroupChat(session.getChatId());
        saveGroupChat(session);
        getSessionStore().addMessage(getUserId(), session);
    }

    public void setUnread(long chatId, long seq) {
        getUnreadCache().setUnread(chatId, seq);
    }

    public void removeGroupSession(GroupMessage session) {
        getMessageStore().deleteGroupMessage(getUserId(), session);
        getSessionStore().refresh(session.getChatId());
        notifyChanged(session.getChatId());
    }

    public void updateGroupMeta(GroupMessage session) {
        getMessageStore().updateMeta(getUserId(), session.getId(), session.getPayload(), session.getTimestamp());
    }

    public void replaceMessage(long chatId, ChatMessage message) {
        getMessageStore().replaceMessage(getUserId(), chatId, message);
    }

    public void updateMessageStatus(long chatId, String contentKey, long createdTime, long seq, MessageStatus status) {
        getMessageStore().updateStatus(getUserId(), chatId, contentKey, seq, createdTime, status);
        getSessionStore().updateStatus(chatId, contentKey, status, seq, createdTime);
    }

    @Override
    protected void clearMentionState(long chatId) {
        getSyncLog().logMentionCleared(getUserId(), chatId);
    }

    protected MessageStore getMessageStore() {
        return MessageStore.getInstance();
    }

    protected PinCache getPinCache() {
        return PinCache.getInstance();
    }

    @Override
    protected MentionCache getMentionCache() {
        return MentionCacheImpl.getInstance();
    }

    @Override
    protected CounterCache getCounterCache() {
        return CounterCacheImpl.getInstance();
    }

    @Override
    protected IndexCache getIndexCache() {
        return IndexCacheImpl.getInstance();
    }

    protected ChatEventBus getEventBus() {
        return ChatEventBus.getInstance();
    }

    protected UnreadCache getUnreadCache() {
        return UnreadCache.getInstance();
    }

    protected IndexStoreImpl getIndexStore() {
        return IndexStoreImpl.getInstance();
    }

    @Override
    protected void updateMentionCache(long chatId, long seq) {
        getMentionCache().update(getUserId(), chatId, seq);
    }

    @Override
    protected void updateIndexCache(long chatId, long seq) {
        getIndexCache().update(getUserId(), chatId, seq);
    }

    @Override
    protected void updateCounterCache(long chatId, long seq) {
        getCounterCache().update(getUserId(), chatId, seq);
    }

    @Override
    protected void purgeConversation(long chatId) {
        long userId = getUserId();
        // Unlike removeConversation, no removal notice is sent to the server, and pin and media
        // caches are left alone.
        getChatTracker().remove(chatId);
        getMessageStore().purgeMessages(userId, chatId);
        clearMentionState(chatId);
        getDraftStore().delete(chatId);
        clearUnreadCache(chatId);
        getPendingQueue().remove(chatId);
        getMessageStore().deleteSummary(userId, chatId);
        getChatRegistry().remove(ChatType.GROUP_CHAT, chatId);
    }

    @Override
    public void markConversationRead(long chatId) {
        long userId = getUserId();
        // Both the message store and the draft store are updated so their read flags agree.
        getMessageStore().markRead(userId, chatId);
        getDraftStore().markRead(chatId);
    }

    @Override
    public void markConversationUnread(long chatId) {
        long userId = getUserId();
        getMessageStore().markUnread(userId, chatId);
        getDraftStore().markUnread(chatId);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ConversationManager instance = new ConversationManager();
    }

    private void applyEvent(TransEvent transEvent) {
        applyMentionCount(transEvent);
        applyMentionRange(transEvent);
        applyMuted(transEvent);
    }

    // Groups the contact cards of each conversation.
    private Map<Long, List<MemberInfo>> buildCardMap(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        Map<Long, List<MemberInfo>> map = new HashMap<>();
        for (Map.Entry<Long, ImmutableList<GroupMessage>> entry : linkages.entrySet()) {
            List<GroupMessage> infos = new ArrayList<>();
            for (GroupMessage message : entry.getValue()) {
                if (ContentType.PERSONAL_CARD == message.getContent().getType()) {
                    ChatCard card = (ChatCard) message.getContent();
                    if (CardType.CONTACT_CARD == card.getCardKind()) {
                        infos.add(message);
                    }
                }
            }
            if (!infos.isEmpty()) {
                map.put(entry.getKey(), MemberInfoConverter.convert(infos));
            }
        }
        return map;
    }

    // Collects the text and image messages of each conversation as index entries.
    private Multimap<Long, IndexEntry> buildMultimap(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        Multimap<Long, IndexEntry> multimap = ArrayListMultimap.create();
        for (Map.Entry<Long, ImmutableList<GroupMessage>> entry : linkages.entrySet()) {
            List<GroupMessage> items = new ArrayList<>();
            for (GroupMessage record : entry.getValue()) {
                if (ContentType.TEXT == record.getContent().getType()
                        || ContentType.IMAGE == record.getContent().getType()) {
                    items.add(record);
                }
            }
            if (!items.isEmpty()) {
                multimap.putAll(entry.getKey(), IndexEntryConverter.convert(items));
            }
        }
        return multimap;
    }

    private AlbumCache getAlbumCache() {
        return AlbumCache.getInstance();
    }

    private AttachmentCache getAttachmentCache() {
        return AttachmentCache.getInstance();
    }

    private VoiceCache getVoiceCache() {
        return VoiceCache.getInstance();
    }

    private NotifierImpl getNotifier() {
        return NotifierImpl.getInstance();
    }

    private CacheManager getCacheManager() {
        return CacheManager.getInstance();
    }

    private Optional<ChatState> findGroupMember(long chatId) {
        return getCacheManager().find(chatId);
    }

    private ChatStrategy getStrategy() {
        return ChatStrategy.getInstance();
    }

    private List<ChatMessage> fetchMessages(long chatId, long createdTime, int before, int range) {
        MessageStore messageStore = getMessageStore();
        List<ChatMessage> messages = new ArrayList<>();
        messages.addAll(messageStore.loadBefore(getUserId(), chatId, createdTime, before));
        Optional<ChatMessage> message = messageStore.findAt(getUserId(), chatId, createdTime);
        if (message.isPresent()) {
            messages.add(message.get());
        }
        messages.addAll(messageStore.loadAfter(getUserId(), chatId, createdTime, range));
        return messages;
    }

    private MessageDispatcher getMessageSender() {
        return MessageDispatcher.getInstance();
    }

    private int totalCounts(Set<Long> chatIds) {
        int count = 0;
        for (long chatId : chatIds) {
            count += countUnread(chatId);
        }
        return count;
    }

    private void handleRevoke(MessageRevokedEvent event) {
        long seq = event.getSeq();
        long chatId = event.getChatId();
        // The local revoke runs only when the seq is stored. The notifier and the index removal
        // happen regardless.
        if (hasMessageAt(chatId, seq)) {
            markReadAt(chatId, seq);
            getSessionStore().refresh(chatId);
        }
        getNotifier().onRevoked(chatId, seq);
        getIndexStore().removeSeq(chatId, seq);
    }

    private void handleGroupUpdate(GroupUpdateEvent event) {
        // Index entries go in first, then cards and read seqs from the same message map.
        applyMultimap(event.getMessages());
        applyMaps(event.getMessages());
    }

    private void handleGroupMessage(GroupMessageEvent event) {
        GroupMessage item = event.getMessage();
        // The announcement check runs for every message before the type dispatch, including types
        // the switch ignores.
        onAnnouncementChanged(item);
        switch (item.getContent().getType()) {
            case SYSTEM:
                handleSystemMessage(item);
                break;
            case VIBRATION:
                handleOwnerVibrate(item);
                break;
            default:
                break;
        }
    }

    private void handleSticker(StickerChangedEvent event) {
        getStickerCache().update(event.getSticker());
    }

    private boolean isOwnerVibrate(GroupMessage item) {
        MessageContent content = item.getContent();
        // The && chain makes the VibrationAction cast run only after the type has been checked as
        // VIBRATION. Only incoming messages count.
        return MessageDirection.IN == item.getDirection()
                && ContentType.VIBRATION == content.getType()
                && VibrateType.GROUP_OWNER_VIBRATE_MEMBERS == ((VibrationAction) content).getVibrateType();
    }

    private boolean isMessageDeleted(long chatId) {
        return getMessageStore().isDeleted(getUserId(), chatId);
    }

    private void applyEntityUpdate(EntityWrapper wrapper) {
        CacheManager cacheManager = getCacheManager();
        ResourceEsd esd = wrapper.getEntity();
        ChatState groupMember = cacheManager.getOrCreate(esd.getChatId());
        // A disabled entity zeroes the unread count. The state is saved either way, so a missing
        // one gets created.
        if (!esd.isEnabled()) {
            groupMember.setUnreadCount(0);
        }
        cacheManager.save(groupMember);
    }

    private void onSelfDestructDisabled(GroupMessage message) {
        long sessionId = message.getChatId();
        long seq = message.getSeq();
        disableSelfDestruct(sessionId, seq);
    }

    private void onSelfDestructEnabled(GroupMessage message) {
        long sessionId = message.getChatId();
        long seq = message.getSeq();
        enableSelfDestruct(sessionId, seq);
    }

    private void onScreenshot(GroupMessage message) {
        long sessionId = message.getChatId();
        long seq = message.getSeq();
        recordScreenshot(sessionId, seq);
    }

    private void handleSystemMessage(GroupMessage item) {
        ChatEvent event = (ChatEvent) item.getContent();
        switch (event.getEventType()) {
            case SELF_DESTRUCT_MODE_ENABLED:
                onSelfDestructEnabled(item);
                break;
            case SELF_DESTRUCT_MODE_DISABLED:
                onSelfDestructDisabled(item);
                break;
            case JOIN_GROUP:
                MessageSender.getInstance().syncGroup(item.getChatId());
                break;
            case SCREENSHOT_TAKEN:
                onScreenshot(item);
                break;
            default:
                break;
        }
    }

    private void handleOwnerVibrate(GroupMessage item) {
        if (isOwnerVibrate(item)) {
            // The arguments are passed in order: user id, chat id, seq.
            setCounts(getUserId(), item.getChatId(), item.getSeq());
        }
    }

    private void applyMaps(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        applyCards(linkages);
        applyReadSeqs(linkages);
    }

    private void applyMultimap(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        Multimap<Long, IndexEntry> multimap = buildMultimap(linkages);
        // An empty multimap is not sent to the index store.
        if (!multimap.isEmpty()) {
            getIndexStore().addEntries(multimap);
        }
    }

    private void applyCards(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        Map<Long, List<MemberInfo>> map = buildCardMap(linkages);
        if (!map.isEmpty()) {
            getIndexStore().addCards(map);
        }
    }

    private void applyReadSeqs(ImmutableMap<Long, ImmutableList<GroupMessage>> linkages) {
        ReadSeqBuilder seqBuilder = new ReadSeqBuilder();
        // The read maps are saved even when the builder returns an empty map.
        Map<Long, Map<Long, Long>> map = seqBuilder.build(linkages);
        getMessageStore().saveReadMaps(getUserId(), map);
    }

    private void markReadAt(long chatId, long seq) {
        long userId = getUserId();
        getMessageStore().markRevoked(userId, chatId, seq);
        getSyncLog().logRevoke(userId, seq, chatId);
        notifyChanged(chatId);
    }

    private void clearUnreadCache(long chatId) {
        getUnreadCache().clear(chatId);
    }

    private void dispatchVibrate(GroupMessage message) {
        VibrationAction action = (VibrationAction) message.getContent();
        // Only the owner-vibrates-members kind triggers the vibrator; other vibrations are
        // dropped. The cast assumes callers have already checked for VIBRATION content.
        if (VibrateType.GROUP_OWNER_VIBRATE_MEMBERS == action.getVibrateType()) {
            getVibrator().vibrate(message);
        }
    }

    private void dispatchScheduled(ClearNotice scheduledNotice) {
        new ChannelRequestSender().send(new ChannelHandleRequest(scheduledNotice), 1);
    }

    private void scheduleRemoval(long chatId, long seq) {
        dispatchScheduled(new ClearNotice(getUserId(), ChatType.GROUP_CHAT, chatId, seq));
    }

    private void removeSelf(long chatId, String allowedKey, long destroyTime, int payloadType) {
        // The local notice is sent before the server request, so listeners update even if the
        // request fails.
        getMessageNotifier().notifyRemoval(ChatType.GROUP_CHAT, chatId, allowedKey, destroyTime,
                Payload.REMOVE_BY_MYSELF, payloadType);
        RemovalPayload removal = new RemovalPayload(getUserId(), chatId, destroyTime, allowedKey,
                ChatType.GROUP_CHAT);
        sendRequest(new RemovalRequest(removal));
    }

    /**
     * The local notifier hears of the removal before the request is sent.
     */
    private void sendMessageRemoval(long chatId, long seq, String key, int messageType) {
        getNotifier().onRemoval(chatId, seq, key, messageType);
        RemovalCall call = new RemovalCall(getUserId(), ChatType.GROUP_CHAT,
                chatId, seq, key);
        sendRequest(new CallFeatureRequest(call));
    }

    private void submitRemoval(long chatId, String allowedKey, long destroyTime, long createdTime, int payloadType) {
        removeMessageFor(ChatType.GROUP_CHAT, chatId, allowedKey, destroyTime, createdTime, payloadType);
    }

    /**
     * The chat id keys the last-seq lookup, the unread cache, the change notice and the pending
     * queue. When a last seq exists it becomes the unread marker before it is cleared from the
     * store. The pending queue entry is dropped either way.
     */
    private void purgeExpiredMessages(long chatId) {
        long userId = getUserId();
        MessageStore messageStore = getMessageStore();
        Optional<Long> mentionSeq = messageStore.findLastSeq(userId, chatId);
        if (mentionSeq.isPresent()) {
            setUnread(chatId, mentionSeq.get());
            messageStore.clearLastSeq(userId, chatId);
            notifyChanged(chatId);
        }
        PendingQueue.getInstance().remove(chatId);
    }

    private void saveOutgoingSeqs(Map<Long, Long> seqMap) {
        getMessageStore().markDirections(getUserId(), seqMap, MessageDirection.OUT);
    }

    private void updateCache(long chatId, long seq) {
        getPinCache().updateSeq(chatId, seq);
    }

    private void setCounts(long columnIndex, long oldValue, long newValue) {
        getMessageStore().recordVibration(columnIndex, oldValue, newValue);
    }

    private void onAnnouncementChanged(GroupMessage message) {
        Optional announcement = message.getAnnouncement();
        // The strategy is only updated when the message carries an announcement.
        if (announcement.isPresent()) {
            getStrategy().update(message.getChatId(), message.getSenderId(), Optional.of(announcement.get()));
        }
    }

    private void applyStatus(SendResult eventRecord, MessageStatus status) {
        long userId = getUserId();
        String contentKey = eventRecord.getKey();
        long seq = eventRecord.getSeq();
        long timestamp = eventRecord.getTime();
        long chatId = eventRecord.getChatId();
        MessageStore messageStore = getMessageStore();
        // Only FAILED marks the message failed; every other status is stored as sent.
        if (MessageStatus.FAILED == status) {
            messageStore.markFailed(userId, chatId, contentKey, timestamp, seq);
        } else {
            messageStore.markSent(userId, chatId, contentKey, timestamp, seq);
        }
    }

    private void applyMentionCount(TransEvent transEvent) {
        Optional<ChatState> optional = findGroupMember(transEvent.getChatId());
        if (optional.isPresent()) {
            ChatState messageState = optional.get();
            // The event's duration is written as the unread count. A chat with no cached state is
            // skipped rather than created.
            messageState.setUnreadCount(transEvent.getDuration());
            getCacheManager().save(messageState);
        }
    }

    private void updateStatusStore(SendResult eventRecord, MessageStatus status) {
        String key = eventRecord.getKey();
        long timestamp = eventRecord.getTime();
        long seq = eventRecord.getSeq();
        long chatId = eventRecord.getChatId();
        getSessionStore().updateStatus(chatId, key, status, timestamp, seq);
    }

    private void applyMuted(TransEvent transEvent) {
        long chatId = transEvent.getChatId();
        // A positive duration mutes the chat; zero or a negative value unmutes it.
        boolean mute = transEvent.getDuration() > 0;
        getSessionStore().setMuted(chatId, mute);
    }

    // Confirms screenshot notices that the current user sent.
    private void handleScreenshot(SendResult eventRecord) {
        long chatId = eventRecord.getChatId();
        MessageStore messageStore = getMessageStore();
        Optional<GroupMessage> optional = messageStore.findByKey(getUserId(), chatId, eventRecord.getKey());
        // asSet yields zero or one message. The ChatEvent cast is reached only after the SYSTEM
        // type check, and only the current user's own screenshot notices are confirmed.
        for (GroupMessage sceneMessage : optional.asSet()) {
            if (sceneMessage.getContent().getType() == ContentType.SYSTEM
                    && ((ChatEvent) sceneMessage.getContent()).getEventType() == SystemMessageType.SCREENSHOT_TAKEN
                    && sceneMessage.getSenderId() == getUserId()) {
                confirmScreenshot(chatId, sceneMessage.getSeq(), eventRecord.getTime());
            }
        }
    }

    private void applyMentionRange(TransEvent transEvent) {
        MessageStore contentStore = getMessageStore();
        // The event's duration becomes the destruct time of the message at the event's seq.
        contentStore.updateDestructTime(getUserId(), transEvent.getChatId(), transEvent.getSeq(),
                transEvent.getDuration());
    }

    private void applyStatusFor(SendResult eventRecord) {
        MessageStatus eventStatus;
        if (eventRecord.isSuccess()) {
            // Even a successful send counts as FAILED when no local id is stored for its key.
            String localId = getMessageStore().findLocalId(getUserId(), eventRecord.getChatId(), eventRecord.getKey());
            if (AvatarUrlHelper.isEmpty(localId)) {
                eventStatus = MessageStatus.FAILED;
            } else {
                eventStatus = MessageStatus.SERVER_RECEIVED;
            }
        } else {
            eventStatus = MessageStatus.FAILED;
        }
        applyStatus(eventRecord, eventStatus);
        updateStatusStore(eventRecord, eventStatus);
    }

    private void publishSelfDestruct(SendResult eventRecord) {
        // Only self-destruct records post an event; its duration is the record's destruct time.
        if (eventRecord.isSelfDestruct()) {
            TransEvent transEvent = new TransEvent(ChatType.GROUP_CHAT, eventRecord.getChatId(),
                    TransEventType.MESSAGE_SELF_DESTRUCT, eventRecord.getKey(), eventRecord.getDestructTime());
            EventBus2.getInstance().post(transEvent);
        }
    }

    SessionStore getSessionStore() {
        return SessionStore.getInstance();
    }

    DraftStore getDraftStore() {
        return DraftStore.getInstance();
    }

    StickerCache getStickerCache() {
        return StickerCache.getInstance();
    }

    @Override
    Notifier getMessageNotifier() {
        return NotifierImpl.getInstance();
    }

    PendingQueue getPendingQueue() {
        return PendingQueue.getInstance();
    }

    @Override
    void removeWithPolicy(long chatId, RemovalOptions.Policy policy) {
        long userId = getUserId();
        Optional<Long> maxSeq = getMessageStore().findLastSeq(userId, chatId);
        // With no stored messages the max seq goes out as null.
        sendRequest(new RemovalPolicyPayload(userId, chatId, maxSeq.orNull(), policy));
    }

    private class ListenerAdapter extends GroupEventListenerAdapter {
        @Override
        public void onGroupMessage(GroupMessageEvent event) {
            handleGroupMessage(event);
        }

        @Override
        public void onGroupUpdate(GroupUpdateEvent event) {
            handleGroupUpdate(event);
        }

        @Override
        public void onMessageRevoked(MessageRevokedEvent event) {
            handleRevoke(event);
        }

        @Override
        public void onStickerChanged(StickerChangedEvent event) {
            handleSticker(event);
        }
    }

    public List<ChatMessage> findMessagesByKey(long chatId, String key) {
        return getMessageStore().findAllByKey(getUserId(), chatId, key);
    }

    public void setValue(long chatId, String key, String value) {
        getMessageStore().putValue(getUserId(), chatId, key, value);
    }

    public void clearValue(long chatId, String key, String value) {
        getMessageStore().removeValue(getUserId(), chatId, key, value);
    }
}
