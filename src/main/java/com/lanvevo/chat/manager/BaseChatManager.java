package com.lanvevo.chat.manager;

import com.app.client.core.api.access.ComponentAccessor;
import com.lanvevo.chat.data.store.session.SessionStore;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.manager.CacheManager;
import com.core.common.api.store.pin.PinStore;
import com.core.data.chat.type.ChatType;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.kit.core.data.store.api.ChatStateApi;
import com.kit.core.data.store.api.ChatStoreApi;
import com.kit.core.data.store.api.mapping.MappingStoreApi;
import com.kit.core.data.store.api.session.SessionStoreApi;
import com.kit.core.event.bus.EventSink;
import com.kit.core.manager.source.index.IndexSource;
import com.kit.core.manager.source.state.StateSource;
import com.kit.core.model.chat.ChatSignal;
import com.kit.core.model.chat.RemoveReason;
import com.kit.core.model.message.info.MessageInfo;
import com.kit.core.proto.message.command.payload.event.chat.record.ChatEventRecord;
import com.lanvevo.core.data.store.chat.presence.PresenceApi;
import com.lanvevo.core.data.store.chat.related.first.FirstRelatedApi;
import com.lanvevo.core.data.store.chat.related.second.SecondRelatedApi;
import com.lanvevo.core.data.store.chat.related.third.ThirdRelatedApi;
import com.lanvevo.core.manager.message.MessageSender;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.core.net.api.http.model.response.chat.RoomResult;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ChatCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ContactCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.MessageDeleted;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.lanvevo.core.manager.chat.extra.dispatch.VibrationDispatcher;
import com.kit.core.proto.message.command.clear.action.ClearOption;
import java.util.Collection;

/**
 * BaseChatManager.
 */
public class BaseChatManager {

    public void addFlag(long a0) {
    }

    public BadgeStore badgeStore() {
        return BadgeStore.getInstance();
    }

    ChatStateApi chatStateApi() {
        return null;
    }

    protected ChatStoreApi chatStoreApi() {
        return null;
    }

    /** The chat's cached state goes. */
    public void clearCache(long ownerId) {
        CacheManager.getInstance().removeChat(ownerId);
    }

    public void clearChatHistory(long a0) {
    }

    /** Empties the chat: its history goes. */
    public void clearConversation(ChatType type, long ownerId) {
        clearChatHistory(ownerId);
    }

    /** The chat no longer shows a draft. */
    public void clearDraft(long ownerId) {
        Optional<ChatState> state = CacheManager.getInstance().find(ownerId);
        if (state.isPresent()) {
            state.get().setDraft(false);
        }
    }

    protected void clearFirstRelated(long a0, long a1) {
    }

    public void clearFlag(long a0) {
    }

    void clearHistory(long a0, ClearOption.Mode a1) {
    }

    /** Nothing in the chat counts as unread any more. */
    public void clearReadState(long ownerId) {
        badgeStore().reset(ownerId);
        CacheManager.getInstance().markRead(ownerId);
    }

    protected void clearSecondRelated(long a0, long a1) {
    }

    public void clearStrangers() {
    }

    protected void clearSync(long a0) {
    }

    protected void clearThirdRelated(long a0, long a1) {
    }

    public OrderManager contactCache() {
        return OrderManager.getInstance();
    }

    /** The signed-in user, whose tables the stores read and write. */
    public long currentUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public void deleteChat(long a0) {
    }

    protected void deleteConversation(long a0) {
    }

    /** This device's id, as the server knows it. */
    public String deviceId() {
        return ComponentAccessor.getUserProfile().getDeviceId();
    }

    protected EventSink eventSinkApi() {
        return null;
    }

    /** A private chat changed: its session row is read again from the store. */
    public void onPrivateChatChanged(long ownerId) {
        refreshSession(ownerId);
    }

    /** A private chat was read: its unread badge goes. */
    public void dismissConversation(long ownerId) {
        badgeStore().reset(ownerId);
    }

    public int extraCount(long a0) {
        return 0;
    }

    public Optional<ChatMessage2> findEntity(String a0) {
        return Optional.absent();
    }

    public Optional<MessageInfo> findMessage(String a0) {
        return Optional.absent();
    }

    public Collection<? extends Long> findMessageIds(long a0, String a1) {
        return new java.util.ArrayList<>();
    }

    protected FirstRelatedApi firstRelatedStore() {
        return null;
    }

    public FlagStore flagStore() {
        return FlagStore.getInstance();
    }

    /** The chat leaves the chat list until a new message shows it again. */
    public void hideConversation(ChatType type, long ownerId) {
        CacheManager.getInstance().getOrCreate(ownerId).setHidden(true);
    }

    protected IndexSource indexSourceApi() {
        return null;
    }

    public boolean isMuted(long a0) {
        return false;
    }

    public boolean isPinned(long a0) {
        return false;
    }

    /** The id of the last message received from the peer; 0 when there is none. */
    public long lastReceivedId(long ownerId) {
        Optional<MessageInfo> last = ChatStore.getInstance().lastIncoming(currentUserId(), ownerId);
        return last.isPresent() ? last.get().messageId() : 0L;
    }

    protected MappingStoreApi mappingStoreApi() {
        return null;
    }

    public void markDelivered(long a0, long a1) {
    }

    public void markRead(long a0, String a1) {
    }

    MessageSender messageSender() {
        return null;
    }

    public long messageTime(String a0) {
        return 0;
    }

    public void muteChat(long a0) {
    }

    public void onChatCommand(ChatCommand a0) {
    }

    public void onChatEvent(ChatEventRecord a0) {
    }

    public void onContactCommand(ContactCommand a0) {
    }

    public void onMessageDeleted(MessageDeleted a0) {
    }

    public void onMessageRemoved(long a0, String a1, long a2) {
    }

    protected void onMessagesRemoved(long a0, ImmutableSet<String> a1) {
    }

    public void onReadReceipt(ReadReceipt a0) {
    }

    public void onRoomResult(RoomResult a0) {
    }

    public PinStore pinStore() {
        return PinStore.getInstance();
    }

    PresenceApi presenceStoreApi() {
        return null;
    }

    public void receiveVibration(long a0, String a1, long a2, long a3, int a4) {
    }

    /** The chat's entry in the chat list is read again from the message store. */
    public void refreshSession(long ownerId) {
        SessionStore.getInstance().refresh(ownerId);
    }

    public long relatedId(long a0, String a1) {
        return 0;
    }

    public ImmutableList<Long> relatedIds(long a0, String a1) {
        return ImmutableList.of();
    }

    public void reloadChat(long ownerId) {
        refreshSession(ownerId);
    }

    public void removeFlag(long a0) {
    }

    public void removeMessage(ChatType a0, long a1, String a2, long a3, long a4, int a5) {
    }

    /** The chat's cached state and unread badge go, to be made again from the stores. */
    public void resetChat(long ownerId) {
        clearCache(ownerId);
        badgeStore().reset(ownerId);
    }

    protected SecondRelatedApi secondRelatedStore() {
        return null;
    }

    /** Sends a command over the long connection. */
    public void send(Command command) {
        ConnectionBase.getInstance().send(command);
    }

    public void sendSignal(long a0, ChatSignal a1) {
    }

    SessionStoreApi sessionStoreApi() {
        return null;
    }

    public int stateCount(long a0) {
        return 0;
    }

    protected StateSource stateSourceApi() {
        return null;
    }

    public SyncStore syncStore() {
        return SyncStore.getInstance();
    }

    protected ThirdRelatedApi thirdRelatedStore() {
        return null;
    }

    public void unmuteChat(long a0) {
    }

    /** The chat's unread badge. */
    public int unreadCount(Long ownerId) {
        return badgeStore().get(ownerId);
    }

    protected void updateIndex(long a0, long a1) {
    }

    public void updateStateSource(long a0, long a1) {
    }

    public void updateStatus(long a0, String a1, long a2, long a3, MessageStatus a4) {
    }

    public VibrationDispatcher vibrationPlayer() {
        return VibrationDispatcher.getInstance();
    }

    /**
 * MessageSender.
 */
    public static class MessageSender {
        public void record(ChatType a0, long a1, String a2, long a3, RemoveReason a4, int a5) {
        }
    }

}
