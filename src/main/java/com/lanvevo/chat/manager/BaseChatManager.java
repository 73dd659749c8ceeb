package com.lanvevo.chat.manager;

import com.selvevik.client.modules.chat.protocol.api.send.SelfRemovalAck;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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
 * The base of the private chat manager: the stores it works through, and what it does through the
 * account, the session store and the long connection.
 */
public abstract class BaseChatManager {

    public abstract void addFlag(long ownerId);

    public BadgeStore badgeStore() {
        return BadgeStore.getInstance();
    }

    abstract ChatStateApi chatStateApi();

    protected abstract ChatStoreApi chatStoreApi();

    /** The chat's cached state goes. */
    public void clearCache(long ownerId) {
        CacheManager.getInstance().removeChat(ownerId);
    }

    public abstract void clearChatHistory(long ownerId);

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

    protected abstract void clearFirstRelated(long ownerId, long mdId);

    public abstract void clearFlag(long ownerId);

    abstract void clearHistory(long ownerId, ClearOption.Mode action);

    /** Nothing in the chat counts as unread any more. */
    public void clearReadState(long ownerId) {
        badgeStore().reset(ownerId);
        CacheManager.getInstance().markRead(ownerId);
    }

    protected abstract void clearSecondRelated(long ownerId, long mdId);

    public abstract void clearStrangers();

    protected abstract void clearSync(long ownerId);

    protected abstract void clearThirdRelated(long ownerId, long mdId);

    public OrderManager contactCache() {
        return OrderManager.getInstance();
    }

    /** The signed-in user, whose tables the stores read and write. */
    public long currentUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public abstract void deleteChat(long ownerId);

    protected abstract void deleteConversation(long ownerId);

    /** This device's id, as the server knows it. */
    public String deviceId() {
        return ComponentAccessor.getUserProfile().getDeviceId();
    }

    protected abstract EventSink eventSinkApi();

    /** A private chat changed: its session row is read again from the store. */
    public void onPrivateChatChanged(long ownerId) {
        refreshSession(ownerId);
    }

    /** A private chat was read: its unread badge goes. */
    public void dismissConversation(long ownerId) {
        badgeStore().reset(ownerId);
    }

    public abstract int extraCount(long ownerId);

    public abstract Optional<ChatMessage2> findEntity(String mdId);

    public abstract Optional<MessageInfo> findMessage(String mdId);

    /** The ids of the chat's stored messages whose text holds the query. */
    public Collection<? extends Long> findMessageIds(long ownerId, String query) {
        List<Long> ids = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return ids;
        }
        String wanted = query.toLowerCase(Locale.ROOT);
        for (ChatMessage2 message : ChatStore.getInstance().before(currentUserId(), ownerId, Long.MAX_VALUE,
                Integer.MAX_VALUE)) {
            String text = message.getAltMsg();
            if (text != null && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                ids.add(message.messageId());
            }
        }
        return ids;
    }

    protected abstract FirstRelatedApi firstRelatedStore();

    public FlagStore flagStore() {
        return FlagStore.getInstance();
    }

    /** The chat leaves the chat list until a new message shows it again. */
    public void hideConversation(ChatType type, long ownerId) {
        CacheManager.getInstance().getOrCreate(ownerId).setHidden(true);
    }

    protected abstract IndexSource indexSourceApi();

    public abstract boolean isMuted(long ownerId);

    public abstract boolean isPinned(long ownerId);

    /** The id of the last message received from the peer; 0 when there is none. */
    public long lastReceivedId(long ownerId) {
        Optional<MessageInfo> last = ChatStore.getInstance().lastIncoming(currentUserId(), ownerId);
        return last.isPresent() ? last.get().messageId() : 0L;
    }

    protected abstract MappingStoreApi mappingStoreApi();

    public abstract void markDelivered(long ownerId, long mdId);

    public abstract void markRead(long ownerId, String mdId);

    abstract MessageSender messageSender();

    public abstract long messageTime(String mdId);

    public abstract void muteChat(long ownerId);

    public abstract void onChatCommand(ChatCommand command);

    public abstract void onChatEvent(ChatEventRecord record);

    public abstract void onContactCommand(ContactCommand command);

    public abstract void onMessageDeleted(MessageDeleted event);

    public abstract void onMessageRemoved(long ownerId, String realName, long id);

    protected abstract void onMessagesRemoved(long ownerId, ImmutableSet<String> successMdIds);

    public abstract void onReadReceipt(ReadReceipt command);

    public abstract void onRoomResult(RoomResult result);

    public PinStore pinStore() {
        return PinStore.getInstance();
    }

    abstract PresenceApi presenceStoreApi();

    public abstract void receiveVibration(long senderId, String targetUserName, long mdId, long spaceId, int vibrateType);

    /** The chat's entry in the chat list is read again from the message store. */
    public void refreshSession(long ownerId) {
        SessionStore.getInstance().refresh(ownerId);
    }

    public abstract long relatedId(long ownerId, String mdId);

    public abstract ImmutableList<Long> relatedIds(long ownerId, String targetMdId);

    public void reloadChat(long ownerId) {
        refreshSession(ownerId);
    }

    public abstract void removeFlag(long ownerId);

    /** The removal is tracked until the server takes it, then the server is asked to remove the message. */
    public void removeMessage(ChatType chatType, long ownerId, String mdId, long lastMdId, long time,
            int messageType) {
        messageSender().record(chatType, ownerId, mdId, lastMdId, RemoveReason.REMOVE_BY_MYSELF, messageType);
        send(new SelfRemovalAck(new SelfRemoval(currentUserId(), ownerId, lastMdId, mdId, chatType)));
    }

    /** The chat's cached state and unread badge go, to be made again from the stores. */
    public void resetChat(long ownerId) {
        clearCache(ownerId);
        badgeStore().reset(ownerId);
    }

    protected abstract SecondRelatedApi secondRelatedStore();

    /** Sends a command over the long connection. */
    public void send(Command command) {
        ConnectionBase.getInstance().send(command);
    }

    public abstract void sendSignal(long ownerId, ChatSignal signal);

    abstract SessionStoreApi sessionStoreApi();

    public abstract int stateCount(long ownerId);

    protected abstract StateSource stateSourceApi();

    public SyncStore syncStore() {
        return SyncStore.getInstance();
    }

    protected abstract ThirdRelatedApi thirdRelatedStore();

    public abstract void unmuteChat(long ownerId);

    /** The chat's unread badge: its received messages not read yet. */
    public int unreadCount(Long ownerId) {
        return ChatStore.getInstance().getUnreadCount(ownerId);
    }

    protected abstract void updateIndex(long ownerId, long lastMdId);

    public abstract void updateStateSource(long ownerId, long mdId);

    public abstract void updateStatus(long ownerId, String lastMdId, long mdId, long messageId, MessageStatus messageStatus);

    public VibrationDispatcher vibrationPlayer() {
        return VibrationDispatcher.getInstance();
    }

    /** Keeps the message removals this user sent until the server takes them. */
    public abstract static class MessageSender {
        public abstract void record(ChatType chatType, long ownerId, String uuid, long cursor, RemoveReason reason,
                int messageType);
    }

}
