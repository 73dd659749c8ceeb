package com.lanvevo.facade.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.app.chat.message.model.content.types.MessageItem;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.chat.room.SecuredPrivateChat.NotificationState;
import com.lanvevo.chat.room.SecuredPrivateChat.Role;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.framework.sdk.core.base.util.Callback;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.client.net.api.http.model.param.session.SessionEsd;
import com.lanvevo.client.net.api.http.request.setting.ScoreChangeRequest;
import com.core.api.model.type.MediaType;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.session.MessageSyncResult;
import com.selvevik.client.modules.chat.protocol.api.send.RevokeNotice;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.manager.chat.data.store.GroupStore;
import com.lanvevo.android.crypto.CryptoManager;
import com.lanvevo.android.security.rsa.KeyCodec;
import com.lanvevo.app.message.remote.api.model.request.chat.PrivateChatInfo;
import com.lanvevo.msg.request.srack.SrRequestTask;
import com.platform.common.im.core.net.ConnectionBase;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The secured-chat facade the screens use: the secured room of each contact, its messages, and
 * its notification state (on, off, or off for a while), which this client keeps itself.
 */
public final class DestructModeManager extends AbstractChatFacade {

    private static final DestructModeManager INSTANCE = new DestructModeManager();
    private static final String PREFS = "secured_rooms";

    private final GroupStore groupStore = new GroupStore();

    private DestructModeManager() {
    }

    public static DestructModeManager getInstance() {
        return INSTANCE;
    }

    @Override
    ChatStore getChatStore() {
        return SecuredChatStore.getInstance();
    }

    @Override
    protected GroupStore getGroupStore() {
        return groupStore;
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static long userId() {
        return AccountManager2.getInstance().getUserId();
    }

    // ---- rooms

    /** The secured room shared with the user, when there is one. */
    public Optional<Long> getSecuredRoomId(long userId) {
        long roomId = prefs().getLong("room_" + userId, 0L);
        return roomId == 0L ? Optional.<Long>absent() : Optional.of(roomId);
    }

    public Optional<Long> findRoomId(long userId) {
        return getSecuredRoomId(userId);
    }

    /** The user the secured room is shared with, when the room is one. */
    public Optional<Long> getPeer(long roomId) {
        long peer = prefs().getLong("peer_" + roomId, 0L);
        return peer == 0L ? Optional.<Long>absent() : Optional.of(peer);
    }

    public Optional<String> getSecretKey(long roomId) {
        return Optional.fromNullable(prefs().getString("key_" + roomId, null));
    }

    /** Same as {@link #createSecuredRoom(long)}. */
    public void requestSecuredChat(long userId) {
        createSecuredRoom(userId);
    }

    /**
     * Keeps the secured room shared with the user and its secret: the hex SHA-256 of both sides' public keys
     * (the key the user handed over and this device's), in sorted order, so that both sides show the same.
     */
    public void saveSecuredRoom(long userId, long roomId, String key) {
        // The side that asked for the room is ME in it, the side that was asked the DIALOGIST.
        Role role = prefs().getBoolean("requested_" + userId, false) ? Role.ME : Role.DIALOGIST;
        String mine = publicKey();
        String secret;
        try {
            secret = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(
                    (key.compareTo(mine) < 0 ? key + mine : mine + key).getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putLong("room_" + userId, roomId).putLong("peer_" + roomId, userId).putString("key_" + roomId, secret)
                .putInt("role_" + roomId, role.getValue()).remove("requested_" + userId).apply();
    }

    /** This device's public key, as the secured-chat requests and replies carry it ("pbk"). */
    public static String publicKey() {
        return KeyCodec.encode(CryptoManager.getInstance().getKeyPair().getPublicKey());
    }

    /** Which side of the room the account is: the one that asked for it, or the one asked. */
    public Optional<Role> getSecuredRole(long roomId) {
        int role = prefs().getInt("role_" + roomId, -1);
        return role < 0 ? Optional.<Role>absent() : Optional.of(Role.from(role));
    }

    /** Reloads the secured rooms' settings from the store. */
    public void syncRoomInfo(long roomId) {
        SecuredChatStore.getInstance().reloadSettings();
    }

    /** Read times are reported only to a room that is still open, that is whose key is kept. */
    public boolean needsPresenceReport(long roomId) {
        return getSecretKey(roomId).isPresent();
    }

    /** Asks for a secured room with the user; the server answers with the room it created. */
    public void createSecuredRoom(long userId) {
        prefs().edit().putBoolean("requested_" + userId, true).apply();
        ConnectionBase.getInstance().send(new SrRequestTask(new PrivateChatInfo(userId(), userId, publicKey(),
                UUID.randomUUID().toString())));
    }

    /** Whether a secured (self-destructing) room with the user is open. */
    public boolean isDestructModeOn(long userId) {
        return getSecuredRoomId(userId).isPresent();
    }

    public void deleteRoom(long roomId) {
        getChatStore().deleteSession(userId(), roomId);
        Optional<Long> peer = getPeer(roomId);
        SharedPreferences.Editor editor = prefs().edit().remove("key_" + roomId).remove("peer_" + roomId).remove("role_" + roomId);
        if (peer.isPresent() && getSecuredRoomId(peer.get()).or(0L) == roomId) {
            editor.remove("room_" + peer.get());
        }
        editor.apply();
    }

    /** Removes the secured room with its key. */
    public void deleteConversation(long roomId) {
        deleteRoom(roomId);
    }

    public void markAsRead(long roomId, long lastMessageId) {
        markRead(roomId);
        ConversationListFacade.getInstance().onChatRead(ChatType.SECURED_PRIVATE_CHAT, roomId);
    }

    /** Marks the whole room read. */
    public void markRoomRead(long roomId) {
        markAsRead(roomId, 0L);
    }

    /** The background chosen for the room ("" when it has none of its own). */
    public String getChatBackground(long roomId) {
        return getBackground(roomId);
    }

    /** When the peer last read the room, as the store keeps it; 0 when unknown. */
    public int getLastReadTime(long roomId) {
        return SecuredChatStore.getInstance().getLastReadTime(roomId).or(0L).intValue();
    }


    // ---- messages

    /** Stores an outgoing secured message; the send queue delivers it. */
    public void sendMessage(SecuredPrivateChat message) {
        getChatStore().post(message);
    }

    /** Sends a message whose attachment has finished uploading, as any outgoing message. */
    public void sendAttachment(SecuredPrivateChat message) {
        sendMessage(message);
    }

    /** Stores the message again once its attachment's upload state changed. */
    public void updateAttachment(SecuredPrivateChat message) {
        updateMessage(message);
    }

    /** Stores the changed message in place of the kept one of its key. */
    public void updateMessage(SecuredPrivateChat message) {
        getChatStore().post(message);
    }

    /** Tells the peer that the account is typing or recording in the room (a typing signal). */
    public void notifySending(long roomId, MediaType type, long userId) {
        BlacklistManager.getInstance().sendChatAction(userId, type);
    }

    /** Tells the peer that the account stopped typing or recording (a stop-typing signal). */
    public void notifySendingCancelled(long roomId, MediaType type, long userId) {
        BlacklistManager.getInstance().stopChatAction(userId, type);
    }

    /** Recalls the sent message of that uuid and time from the room's peer, and drops it here. */
    public void revokeMessage(long roomId, String uuid, long time) {
        ChatManager chats = ChatManager.getInstance();
        chats.send(new RevokeNotice(new RevokeRemoval(getPeer(roomId).or(0L), time, uuid, System.currentTimeMillis(), String.valueOf(chats.currentUserId()),
                ChatType.SECURED_PRIVATE_CHAT)));
        getChatStore().markRemoved(userId(), uuid);
    }

    public void resendMessage(long roomId, String messageId) {
        Optional<?> message = SecuredChatStore.getInstance().findByKey(messageId);
        if (message.isPresent()) {
            getChatStore().post(message.get());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> findMessage(String uuid) {
        return (Optional<T>) SecuredChatStore.getInstance().findByKey(uuid);
    }

    public void deleteMessage(String uuid, long cursor, long roomId) {
        getChatStore().markRemoved(userId(), uuid);
    }

    public void deleteMessages(long roomId, List<String> uuids) {
        for (String uuid : uuids) {
            deleteMessage(uuid, 0L, roomId);
        }
    }

    public void clearMessages(long roomId) {
        getChatStore().clearHistory(userId(), roomId);
    }

    public ImmutableList<MessageItem> loadMessages(long roomId) {
        return getMessages(roomId);
    }

    /** Up to count of the room's messages after the cursor, as a loaded page. */
    public void loadMessages(long roomId, long cursor, int count) {
        final MessageSyncResult page = new MessageSyncResult(SecuredChatStore.getInstance().toChats(
                getChatStore().after(userId(), roomId, cursor, count)));
        EventBus2.getInstance().dispatch((Callback<RxEventHandler>) handler -> handler.onMessagesFetched(page));
    }

    /**
     * Up to count of the room's messages before the one of that uuid, or its newest ones when the
     * uuid is empty or unknown, as a refreshed page.
     */
    public void loadMessages(long roomId, String uuid, int count) {
        Optional<ChatMessage2> anchor = uuid == null || uuid.isEmpty()
                ? Optional.<ChatMessage2>absent() : getChatStore().findEntity(userId(), uuid);
        long cursor = anchor.isPresent() ? anchor.get().getCursor() : Long.MAX_VALUE;
        final MessageSyncResult page = new MessageSyncResult(SecuredChatStore.getInstance().toChats(
                getChatStore().before(userId(), roomId, cursor, count)));
        EventBus2.getInstance().dispatch((Callback<RxEventHandler>) handler -> handler.onMessagesSynced(page));
    }

    public List<String> getLocalPaths(long roomId, Set<Integer> types) {
        return getChatStore().findTexts(roomId, 0L, types);
    }

    public long findMessageId(long roomId, String keyword) {
        return getSequence(roomId, keyword);
    }

    public void markListened(long roomId, String messageId, long timestamp, long sequence) {
        getChatStore().markRead(roomId);
    }

    public void markPlayed(long roomId, String messageId, long timestamp, long sequence) {
        getChatStore().markRead(roomId);
    }

    public void sendAudioReadReceipt(long roomId, String messageId, long sequence, long senderId) {
        getChatStore().markRead(roomId);
    }

    // ---- notifications

    private long mutedUntil(long roomId) {
        return prefs().getLong("muted_until_" + roomId, 0L);
    }

    private void setMutedUntil(long roomId, long until, MessageListener listener) {
        prefs().edit().putLong("muted_until_" + roomId, until).apply();
        answer(listener);
    }

    /** This client keeps the room's modes itself, so a change always succeeds. */
    private static void answer(MessageListener listener) {
        BaseMessage result = new BaseMessage();
        result.setResultCode(0);
        listener.onMessage(result);
    }

    public NotificationState getNotifyState(long roomId) {
        long until = mutedUntil(roomId);
        if (until == Long.MAX_VALUE) {
            return NotificationState.DISABLED;
        }
        return until > System.currentTimeMillis() ? NotificationState.DISABLE_FOR_A_WHILE : NotificationState.ENABLED;
    }

    public boolean isNotifyEnabled(long roomId) {
        return getNotifyState(roomId) == NotificationState.ENABLED;
    }

    /** How long notifications stay off, in milliseconds; 0 when they are on. */
    public long getRemainingTime(long roomId) {
        long until = mutedUntil(roomId);
        return until == Long.MAX_VALUE ? Long.MAX_VALUE : Math.max(0L, until - System.currentTimeMillis());
    }

    public void enableDestruct(long roomId, MessageListener listener) {
        setMutedUntil(roomId, 0L, listener);
    }

    public void disableDestruct(long roomId, MessageListener listener) {
        setMutedUntil(roomId, Long.MAX_VALUE, listener);
    }

    public void setDestructDuration(MessageListener listener, long roomId, long duration) {
        setMutedUntil(roomId, System.currentTimeMillis() + duration, listener);
    }

    // ---- self-destruct mode, which this client keeps per room

    public boolean isSelfDestructEnabled(long roomId) {
        return prefs().getBoolean("destruct_" + roomId, false);
    }

    /**
     * Turns the room's self-destruct mode on or off through the server (yxscrom/change, "esd" 1 or 0),
     * which tells both sides' secured chats with its notice; the mode is kept here once the server took it.
     */
    public void setSelfDestructMode(long roomId, boolean enabled, MessageListener listener) {
        new ScoreChangeRequest(result -> {
            if (result.isSuccess()) {
                keepSelfDestructMode(roomId, enabled);
            }
            listener.onMessage(result);
        }, new SessionEsd(roomId, enabled ? "1" : "0")).buildScoreRequest();
    }

    /** Keeps the room's self-destruct mode: as switched here, or as the server's notice in the room tells it. */
    public void keepSelfDestructMode(long roomId, boolean enabled) {
        prefs().edit().putBoolean("destruct_" + roomId, enabled).apply();
    }

    /** How long a read message lives in the room, in seconds (20 unless set). */
    public int getDestructTime(long roomId) {
        return prefs().getInt("destruct_time_" + roomId, 20);
    }

    /** How long the system messages of the user's secured room live, in seconds; 0 when not set. */
    public int getSystemDestructTime(long userId) {
        return prefs().getInt("system_destruct_time_" + userId, 0);
    }
}
