package com.lanvevo.facade.api;

import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;
import com.app.chat.message.model.content.types.MessageItem;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.facade.manager.chat.data.store.GroupStore;
import com.lanvevo.facade.account.AccountManager2;

import java.util.List;
import java.util.Set;

/**
 * The group-chat facade the screens use: group messages, their sending and read state, and the
 * group conversation itself. Message data lives in ConversationManager.
 */
public final class GroupChatService extends AbstractChatFacade {

    private static final GroupChatService INSTANCE = new GroupChatService();

    private final GroupStore groupStore = new GroupStore();

    private GroupChatService() {
    }

    public static GroupChatService getInstance() {
        return INSTANCE;
    }

    private static ConversationManager groups() {
        return ConversationManager.getInstance();
    }

    @Override
    ChatStore getChatStore() {
        return groups();
    }

    @Override
    protected GroupStore getGroupStore() {
        return groupStore;
    }

    // ---- messages

    /** Stores an outgoing group message; the send queue delivers it. */
    public void sendMessage(GroupChat message) {
        groups().addGroupChat(message);
    }

    /** Same as {@link #sendMessage(GroupChat)}. */
    public void send(GroupChat message) {
        sendMessage(message);
    }

    /** Drops a message that is still being sent. */
    public void cancelSend(long groupId, String uuid) {
        groups().removeMessageKey(groupId, uuid);
    }

    /** The stored group messages are the group chats that were sent and received. */
    @SuppressWarnings("unchecked")
    public Optional<GroupChat> findMessage(long groupId, String uuid) {
        return (Optional<GroupChat>) (Optional<?>) groups().findMessageByKey(groupId, uuid);
    }

    public Optional<GroupChat> findGroupMessage(long groupId, String uuid) {
        return findMessage(groupId, uuid);
    }

    public Optional<GroupChat> getMessage(long groupId, String uuid) {
        return findMessage(groupId, uuid);
    }

    /** Stores the message's changed content in place. */
    public void updateMessage(GroupChat message) {
        groups().saveGroupChat(message);
    }

    public void deleteMessage(long groupId, String uuid, long cursor) {
        groups().deleteMessage(groupId, uuid, cursor);
    }

    /** An admin's deletion: the message goes for every member. */
    public void deleteMessageBySupervisor(long groupId, String uuid, long cursor) {
        groups().deleteMessage(groupId, uuid, cursor);
        groups().submitRevoke(groupId, cursor, 0);
    }

    public ImmutableList<MessageItem> loadMessages(long groupId) {
        return getMessages(groupId);
    }

    /** Where the group's messages whose content type is in types keep their file on this device. */
    public List<String> getLocalPaths(long groupId, Set<Integer> types) {
        return ChatStore.localPaths(MessageStore.getInstance().findByTypes(AccountManager2.getInstance().getUserId(), groupId, types));
    }

    /** The sequence of the group's message that matches keyword, or 0. */
    public long findMessageId(long groupId, String keyword) {
        return getSequence(groupId, keyword);
    }

    public void markListened(long groupId, String messageId, long timestamp, long sequence) {
        groups().sendReceipt(groupId, messageId, sequence);
    }

    public void markPlayed(long groupId, String messageId, long timestamp, long sequence) {
        groups().sendReceipt(groupId, messageId, sequence);
    }

    public void sendAudioReadReceipt(long groupId, String messageId, long sequence, long senderId) {
        groups().sendReceipt(groupId, messageId, sequence);
    }

    // ---- the conversation

    public void clearMessages(long groupId) {
        groups().clearConversation(groupId);
    }

    public void clearGroupMessages(long groupId) {
        clearMessages(groupId);
    }

    public void deleteChat(long groupId) {
        groups().deleteConversation(groupId);
    }

    public void deleteGroup(long groupId) {
        groups().removeConversation(groupId);
    }

    public void leaveGroup(long groupId) {
        groups().removeConversation(groupId);
    }

    /** Marks the group read up to its last message; the chat list drops the unread badge. */
    public void markAsRead(long groupId, long lastMessageId, long lastMessageTime) {
        groups().markConversationRead(groupId);
        ConversationListFacade.getInstance().onChatRead(ChatType.GROUP_CHAT, groupId);
    }

    /** Removes only the chat-list entry; the messages stay. */
    public void deleteDialog(long groupId) {
        groups().deleteConversation(groupId);
    }

    public void clearHistory(long groupId) {
        groups().clearConversation(groupId);
    }

    public void removeConversation(long groupId) {
        groups().removeConversation(groupId);
    }

    public void removeGroupChat(long groupId) {
        groups().removeSession(groupId);
    }

    public boolean isNotifyEnabled(long groupId) {
        return !getChatStore().isMuted(groupId);
    }

    public boolean isTopMost(long groupId) {
        return TopMostManager.getInstance().isTopMost(com.core.data.chat.type.ChatType.GROUP_CHAT, groupId);
    }

    public boolean isTopmost(long groupId) {
        return isTopMost(groupId);
    }

    /** When the group's notifications, turned off from its details, come back: 0 on, 1 never, else a server time. */
    public long getMuteEndTime(long groupId) {
        return com.kit.core.data.store.ChatStateCache.getInstance().get(groupId).muteEnd();
    }

    /** Turns the group's notifications back on ("yxuser/edroominfset", dn 0). */
    public void send(MessageListener listener,
                     com.lanvevo.framework.protocol.chat.room.message.request.setting.ReopenGroupMuteRequest request) {
        editNotifications(listener, request.getGroupId(), RiskSwitch.ENABLE, 0);
    }

    /** Turns the group's notifications off for the request's milliseconds. */
    public void send(MessageListener listener,
                     com.lanvevo.framework.protocol.chat.room.message.request.setting.SetGroupMuteRequest request) {
        editNotifications(listener, request.getGroupId(), RiskSwitch.TEMPORARY_DISABLE, request.getTime());
    }

    /** Turns the group's notifications off for good (dn 1). */
    public void send(MessageListener listener,
                     com.lanvevo.framework.protocol.chat.room.message.request.setting.CloseGroupMuteRequest request) {
        editNotifications(listener, request.getGroupId(), RiskSwitch.DISABLE, 1);
    }

    private void editNotifications(MessageListener listener, long groupId, RiskSwitch state, int dn) {
        new com.lanvevo.client.net.api.http.request.setting.EditRoomInfoRequest(listener,
                new com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting(String.valueOf(groupId), state, dn))
                .buildRoomInfoRequest();
    }

    /**
     * Sets how the group's new messages are notified. The server has no key for it, so the mode is
     * kept in the group's state on this client; the reply holds the settings set.
     */
    public void send(MessageListener listener,
                     com.lanvevo.framework.protocol.chat.room.message.request.setting.SetGroupVibrateRequest request) {
        GroupManager.getInstance().getChatState(request.getGroupId()).update(request.getNotifyMode());
        BaseMessage result = new com.lanvevo.f.o.a.b.b.a.wrapper.ProfileWrapper(null, request);
        result.setResultCode(0);
        listener.onMessage(result);
    }

    /**
     * A group setting this client has no server request for: the listener gets a failure and
     * nothing changes.
     */
    public void send(MessageListener listener, Object request) {
        BaseMessage result = new BaseMessage();
        result.setResultCode(-1);
        listener.onMessage(result);
    }
}
