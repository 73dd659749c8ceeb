package com.lanvevo.facade.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.core.api.model.type.MediaType;
import com.core.app.access.store.chat.ChatIdStore;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;
import com.kit.core.model.chat.ChatSignal;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;
import com.lanvevo.core.manager.SyncManager;
import com.lanvevo.core.manager.UserChecker;
import com.shared.domain.protocol.api.request.room.mode.RoomModeRequest;
import com.kit.core.proto.message.chat.body.room.RoomInfo;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.app.chat.message.model.content.types.MessageItem;
import com.app.chat.message.model.content.types.TextContent;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.framework.sdk.core.base.util.Callback;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.bus.RxEventBus;
import com.lanvevo.facade.model.MessageListResult;
import com.lanvevo.message.MessageListConverter;
import com.lanvevo.core.data.build.message.entity.MessageEntityBuilder;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.facade.manager.chat.PrivateChatStore;
import com.lanvevo.facade.manager.chat.data.store.GroupStore;
import com.lanvevo.facade.protocol.data.request.api.request.bot.DisableBotRequest;
import com.lanvevo.facade.protocol.data.request.api.request.bot.EnableBotRequest;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.msg.request.tm.TmDataTask;
import com.platform.common.im.core.net.ConnectionBase;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;
import com.core.common.protocol.chat.message.request.action.ReceiptRequest;
import com.lanvevo.device.DeviceInfo;
import yx.parrot.im.event.EventBus2;
import com.sdk.api.message.model.info.MessageConstants;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

import java.util.List;
import java.util.Set;

/**
 * The private-chat facade the screens use: sending and finding one-to-one messages, their
 * notification (mute) state, and the blocked list. Message data lives in ChatManager.
 */
public final class BlacklistManager extends PrivateChatFacade {

    /** getSurplusTime's value for a chat whose notifications are off. */
    public static final long MUTED = 1L;

    private static final BlacklistManager INSTANCE = new BlacklistManager();
    private static final MediaService MEDIA_SERVICE = new MediaService();

    private final PrivateChatStore privateStore = new PrivateChatStore();
    private final ChatIdStore contactStore = new ChatIdStore();
    private final GroupStore groupStore = new GroupStore();

    private BlacklistManager() {
    }

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public static MediaService getBlacklistService() {
        return MEDIA_SERVICE;
    }

    @Override
    PrivateChatStore getPrivateStore() {
        return privateStore;
    }

    @Override
    ChatIdStore getContactStore() {
        return contactStore;
    }

    @Override
    protected GroupStore getGroupStore() {
        return groupStore;
    }

    private static ChatManager chats() {
        return ChatManager.getInstance();
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences("private_chats", Context.MODE_PRIVATE);
    }

    // ---- messages

    /**
     * Stores an outgoing message as sending and sends it to its peer as a "TM" command, its content
     * written as the chat store writes it. Until the server gives the message its place in the
     * chat, its send time stands for it, so that it takes no other message's place in the store.
     */
    public void sendMessage(MessageInfo message) {
        if (message.getTimestamp() == 0L) {
            message.setTimestamp(System.currentTimeMillis());
        }
        if (message.messageId() == 0L) {
            message.setMessageId(message.getTimestamp());
        }
        message.setStatus(MessageConstants.MessageStatus.SENDING);
        // "/open" turns the bot it goes to on for the account, its messages with it
        if (message.content() instanceof TextContent && "/open".equals(((TextContent) message.content()).getText())) {
            yx.parrot.im.bot.BotManager.getInstance().setBotOpen(message.ownerId(), true);
            chats().unmuteChat(message.ownerId());
            ConversationFacade.getInstance().notifyBotsChanged();
        }
        chats().saveEntity(MessageEntityBuilder.build(message));
        ConnectionBase.getInstance().send(new TmDataTask(new TmDataModel(ChatType.PRIVATE_CHAT.getValue(), 0L,
                message.ownerId(), message.content().getType().getValue(),
                MessageContentCodec.toContentJson(ChatType.PRIVATE_CHAT, message.content()).toString(),
                message.getUuid(), message.messageId()).setSelfDestructTime((int) message.getDestroyTime())));
    }

    /** Stores the message; an outgoing one that is ready to go (sending, its attachment up) is also sent. */
    public void saveMessage(MessageInfo message) {
        if (message.getDirection() == MessageConstants.MessageDirection.OUT
                && message.getStatus() == MessageConstants.MessageStatus.SENDING) {
            sendMessage(message);
            return;
        }
        chats().updateMessage(message);
    }

    /** Puts a failed message back into the sending state. */
    public void resendMessage(long userId, String messageId) {
        Optional<MessageInfo> message = chats().findMessage(messageId);
        if (message.isPresent()) {
            sendMessage(message.get());
        }
    }

    public Optional<MessageInfo> findMessage(String uuid) {
        return chats().findMessage(uuid);
    }

    public Optional<MessageInfo> findMessageByUuid(String uuid) {
        return chats().findMessage(uuid);
    }

    public Optional<MessageInfo> getMessage(String uuid) {
        return chats().findMessage(uuid);
    }

    /** Stores the message's changed content in place. */
    public void updateMessage(MessageInfo message) {
        chats().updateMessage(message);
    }

    public void deleteMessage(long userId, String uuid, long cursor) {
        chats().deleteMessage(uuid, cursor, userId);
    }

    public void clearMessages(long userId) {
        chats().clearChatHistory(userId);
    }

    /** The chat's stored messages. */
    public ImmutableList<MessageItem> loadMessages(long userId) {
        return getMessages(userId);
    }

    /** Where the chat's messages whose content type is in types keep their file on this device. */
    public List<String> getLocalPaths(long userId, Set<Integer> types) {
        return chats().findTexts(userId, 0L, types);
    }

    /** The id of the newest text of the chat that contains keyword, or 0. */
    public long findMessageId(long userId, String keyword) {
        return getSequence(userId, keyword);
    }

    public void markListened(long userId, String messageId, long timestamp) {
        chats().markRead(userId, messageId);
    }

    public void markPlayed(long userId, String messageId, long timestamp) {
        chats().markRead(userId, messageId);
    }

    public void sendAudioReadReceipt(long userId, String messageId, long sequence) {
        chats().markRead(userId, messageId);
    }

    /**
     * Marks the chat read up to the given message; the chat list drops the unread badge, and the peer
     * gets a read receipt for the newest of its messages that this read.
     */
    public void markAsRead(long userId, long lastMessageId) {
        long me = chats().currentUserId();
        Optional<MessageInfo> newest = ChatStore.getInstance().lastIncoming(me, userId);
        if (ChatStore.getInstance().markReadUpTo(me, userId, lastMessageId) && newest.isPresent()
                && newest.get().messageId() <= lastMessageId) {
            ConnectionBase.getInstance().send(new ReceiptRequest(new ReceiptPayload(me, newest.get().messageId(),
                    newest.get().getUuid(), userId, DeviceInfo.getDeviceId(), ChatType.PRIVATE_CHAT)));
        }
        chats().updateState(userId, lastMessageId);
        ConversationListFacade.getInstance().onChatRead(ChatType.PRIVATE_CHAT, userId);
    }

    /** Marks the whole chat read, up to its newest stored message. */
    public void markMessagesRead(long userId) {
        Optional<MessageInfo> last = chats().lastMessage(userId);
        if (last.isPresent()) {
            markAsRead(userId, last.get().messageId());
        }
    }

    public void resetUnread(long userId) {
        markMessagesRead(userId);
    }

    public void clearUnreadCount(long userId) {
        markMessagesRead(userId);
    }

    // ---- the chat screen's pages of stored messages, handed to the screens' listeners

    /** Up to count of the chat's messages after the cursor, as a loaded page. */
    public void loadNewerMessages(long userId, long cursor, int count) {
        final MessageListResult page = new MessageListResult(new MessageListConverter().convertList(
                chats().currentUserId(), ChatStore.getInstance().after(chats().currentUserId(), userId, cursor, count)));
        EventBus2.getInstance().dispatch((Callback<RxEventHandler>) handler -> handler.onChatListLoaded(page));
    }

    /**
     * Up to count of the chat's messages before the one of that uuid, or its newest ones when the
     * uuid is empty or unknown, as a refreshed page.
     */
    public void loadOlderMessages(long userId, String uuid, int count) {
        long me = chats().currentUserId();
        Optional<ChatMessage2> anchor = uuid == null || uuid.isEmpty()
                ? Optional.<ChatMessage2>absent() : ChatStore.getInstance().findEntity(me, uuid);
        long cursor = anchor.isPresent() ? anchor.get().getCursor() : Long.MAX_VALUE;
        final MessageListResult page = new MessageListResult(new MessageListConverter().convertList(me,
                ChatStore.getInstance().before(me, userId, cursor, count)));
        EventBus2.getInstance().dispatch((Callback<RxEventHandler>) handler -> handler.onChatListRefreshed(page));
    }

    /** Removes the messages of those uuids from this device; the peer keeps them. */
    public void deleteMessages(long userId, List<String> uuids) {
        for (String uuid : uuids) {
            chats().removeLocal(userId, uuid);
        }
    }

    // ---- the conversation

    /** Hides the chat-list entry; the messages stay. */
    public void deleteDialog(long userId) {
        chats().hidePrivateChat(userId);
    }

    public void clearHistory(long userId) {
        chats().clearChatHistory(userId);
    }

    public void removeConversation(long userId) {
        chats().deleteChat(userId);
    }

    // ---- notifications and blocking

    public boolean isBlacklisted(long userId) {
        return isBlocked(userId);
    }

    /** The server refused a message because the user is in this user's blacklist: the chat shows it. */
    public void markBlacklisted(long userId) {
        getChatStore().setBlocked(userId, true);
        UserChecker.getInstance().block(userId);
    }

    /** The user was taken off this user's blacklist. */
    public void unmarkBlacklisted(long userId) {
        getChatStore().setBlocked(userId, false);
    }

    /** Forgets every blacklisted user, before a full list from the server replaces them. */
    public void clear() {
        getChatStore().clearBlocked();
        UserChecker.getInstance().unblock(UserChecker.getInstance().getBlockedIds());
    }

    /** Every user of the server's blacklist is marked blocked. */
    public void saveAll(List<com.chat.client.data.remote.sync.conversation.MetooEvent> users) {
        for (com.chat.client.data.remote.sync.conversation.MetooEvent user : users) {
            markBlacklisted(user.getId());
        }
    }

    public boolean isNotifyEnabled(long userId) {
        return !chats().isMuted(userId);
    }

    /** How long the chat's notifications stay off, in milliseconds: 0 while on, MUTED while off for good. */
    public long getSurplusTime(long userId) {
        if (!chats().isMuted(userId)) {
            return 0L;
        }
        long muteEnd = chats().chatState(userId).muteEnd();
        return muteEnd == MUTED ? MUTED : muteEnd - AvatarUrlHelper.getServerTime();
    }

    /** The unread count of the one-to-one chat with userId. */
    public int getCount(long userId) {
        return chats().unreadCount(userId);
    }

    /** As getSurplusTime, with notifications off for good lasting Long.MAX_VALUE (as the secured rooms' time). */
    public long getRemainingTime(long userId) {
        long surplus = getSurplusTime(userId);
        return surplus == MUTED ? Long.MAX_VALUE : surplus;
    }

    public void setNotificationOn(MessageListener listener, EnableBotRequest request) {
        chats().unmuteChat(request.getTargetId());
        listener.onMessage(success());
    }

    public void setNotificationOff(MessageListener listener, DisableBotRequest request) {
        chats().muteChat(request.getTargetId());
        listener.onMessage(success());
    }

    private static BaseMessage success() {
        BaseMessage result = new BaseMessage();
        result.setResultCode(0);
        return result;
    }

    /** Mutes the chat with the user for the request's milliseconds ("yxuser/edprinfset", dn). */
    public void sendRequest(MessageListener listener, com.lanvevo.facade.protocol.im.request.client.contact.setting.SetDestructTimeRequest request) {
        editNotifications(listener, request.getUserId(), RiskSwitch.TEMPORARY_DISABLE, request.getDuration());
    }

    public void sendRequest(MessageListener listener, com.lanvevo.facade.protocol.im.request.client.contact.setting.EnableDestructRequest request) {
        editNotifications(listener, request.getUserId(), RiskSwitch.ENABLE, 0);
    }

    public void sendRequest(MessageListener listener, com.lanvevo.facade.protocol.im.request.client.contact.setting.DisableDestructRequest request) {
        editNotifications(listener, request.getUserId(), RiskSwitch.DISABLE, 1);
    }

    /** The server keeps the chat's notifications; once it took them, so does the chat's state here. */
    private void editNotifications(MessageListener listener, long userId, RiskSwitch state, int dn) {
        chats().updatePrivacy(result -> {
            if (result.isSuccess()) {
                ChatStore.keepMuted(userId, ChatStore.muteEnd(dn));
            }
            listener.onMessage(result);
        }, new com.lanvevo.core.net.api.http.model.request.privacy.PrivacyUpdate(String.valueOf(userId), state, dn));
    }

    /**
     * A notification setting this client has no server request for: the listener gets a failure
     * and nothing changes.
     */
    public void sendRequest(MessageListener listener, Object request) {
        BaseMessage result = new BaseMessage();
        result.setResultCode(-1);
        listener.onMessage(result);
    }

    // ---- typing signals and presence

    /** Tells the peer that the account is typing or recording (a typing signal). */
    public void sendChatAction(long userId, MediaType type) {
        chats().sendSignal(userId, new ChatSignal());
    }

    /** Tells the peer that the account stopped typing or recording (a stop-typing signal). */
    public void stopChatAction(long userId, MediaType type) {
        chats().streamSignal(userId, new ChatSignal());
    }

    /** The contact's last active time as the contact cache keeps it; 0 when unknown. */
    public int getLastActiveTime(long userId) {
        Optional<? extends Contact> contact = ContactManager.getInstance().findContact(userId);
        return contact.isPresent() ? (int) contact.get().getLastActiveTime() : 0;
    }

    /** Whether the contact shows when it was last active. */
    public boolean isPresenceVisible(long userId) {
        Optional<? extends Contact> contact = ContactManager.getInstance().findContact(userId);
        return contact.isPresent() && contact.get().hasLastActiveTime();
    }

    public String getChatBackground(long userId) {
        return getBackground(userId);
    }

    // ---- self-destruct mode, which this client keeps per chat

    public boolean isSelfDestructEnabled(long userId) {
        return prefs().getBoolean("destruct_" + userId, false);
    }

    /** How long a read message lives in the chat, in seconds (20 unless set). */
    public int getDestructTime(long userId) {
        return prefs().getInt("destruct_time_" + userId, 20);
    }

    /** How long the chat's system messages live, in seconds; 0 when not set. */
    public int getSystemDestructTime(long userId) {
        return prefs().getInt("system_destruct_time_" + userId, 0);
    }

    /**
     * Turns the chat's self-destruct mode on or off through the server (yxprirm/change, "esd" 1 or 0),
     * which tells both users' chats with its notice; the mode is kept here once the server took it.
     */
    public void setRoomMode(MessageListener listener, RoomModeRequest request) {
        chats().changeRoom(result -> {
            if (result.isSuccess()) {
                keepRoomMode(request.getUserId(), request.isSelfDestruct());
            }
            listener.onMessage(result);
        }, new RoomInfo(request.getUserId(), request.isSelfDestruct() ? "1" : "0", false));
    }

    /** Keeps the chat's self-destruct mode: as switched here, or as the server's notice in the chat tells it. */
    public void keepRoomMode(long userId, boolean selfDestruct) {
        prefs().edit().putBoolean("destruct_" + userId, selfDestruct).apply();
    }

    /** Stores the message's changed self-destruct state (pinned, destruct time). */
    public void updateDestructState(MessageInfo message) {
        chats().updateMessage(message);
    }

    // ---- the chat's stored history

    /**
     * The smallest cursor stored for the chat, or 0 when nothing older exists: the chat's first
     * message is stored, or the chat holds none (the sync brings every message the device lacks).
     */
    public long getOldestMessageSequence(long userId) {
        List<ChatMessage2> oldest = ChatStore.getInstance().after(chats().currentUserId(), userId, 0L, 1);
        if (oldest.isEmpty()) {
            return 0L;
        }
        long cursor = oldest.get(0).getCursor();
        return cursor <= 1L ? 0L : cursor;
    }

    /**
     * The server has no request for a chat's older messages, so this asks for a sync of the
     * account's data, which brings the messages the device lacks.
     */
    public void syncRemoteMessages(long userId, Optional<Long> fromSequence) {
        SyncManager.getInstance().startSync(chats().currentUserId());
    }

    public void deleteVoiceMessage(long userId, String uuid, long cursor) {
        chats().revokeMessage(userId, uuid, cursor);
        deleteMessage(userId, uuid, cursor);
        RxEventBus.getInstance().post(new MessageDeletedEvent(uuid));
    }

    /** Removes a vibration message from this device. */
    public void deleteVibration(long userId, String uuid) {
        chats().removeLocal(userId, uuid);
    }

    /** The newest vibration message of the chat. */
    public Optional<MessageInfo> getLastVibrationMessage(long userId) {
        MessageInfo last = null;
        for (MessageInfo message : chats().allMessages()) {
            if (message.getRoomId() == userId && message.getContent() instanceof TimedVibration
                    && (last == null || message.getTimestamp() > last.getTimestamp())) {
                last = message;
            }
        }
        return Optional.fromNullable(last);
    }

    /** Removes the bot's chat, with its messages. */
    public void removeBot(long userId) {
        removeConversation(userId);
    }

    /** The chat's media history on the server, which this client has no request for. */
    public static final class MediaService {
        public void send(MessageListener listener, Object event) {
            BaseMessage result = new BaseMessage();
            result.setResultCode(-1);
            listener.onMessage(result);
        }
    }
}
