/*
 * Applies a parsed removal record to local state and tells listeners about it. handle checks
 * validity and passes the record to dispatchRemoval, which may save the operate time and then
 * routes by removal type to self-removal, revoke or supervisor-removal handling. Each path
 * branches on chat type. When the record needsUpdate, the group or private store is marked, and
 * renderers or conversations are refreshed. The notifier is called on every path. Stores, caches,
 * notifiers and settings are fetched from AppRegistry or the session config on each call, so the
 * class keeps no state of its own.
 */
package com.chat.app.net.protocol.message.handler.chat;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.chat.app.event.message.GroupMessageNotifier;
import com.chat.app.event.message.PrivateMessageNotifier;
import com.core.data.chat.type.ChatType;
import com.chat.app.net.protocol.message.handler.CurrentUserHolder;
import com.chat.app.net.protocol.message.model.push.chat.record.BaseRemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RevokeRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.SelfRemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.SupervisorRemovalRecord;
import com.chat.app.registry.AppRegistry;
import com.chat.app.session.AppComponent;
import com.chat.app.session.SessionConfig;
import com.chat.app.store.LocalPathUtils;
import com.chat.app.store.MessageSettings;
import com.chat.app.store.PointDrawer;
import com.chat.app.store.SettingsStore;
import com.chat.app.store.cache.GroupMessageCache;
import com.chat.app.store.cache.PrivateMessageCache;
import com.google.common.base.Optional;

public abstract class MessageRemovalHandler extends CurrentUserHolder {

    /**
     * Invalid records are dropped with no effect. A valid record must also be a BaseRemovalRecord,
     * or the cast throws ClassCastException.
     */
    public final void handle(RemovalRecord removeMessage) {
        if (removeMessage.isValid()) {
            dispatchRemoval((BaseRemovalRecord) removeMessage);
        }
    }

    /**
     * Reached for REVOKE records. When needsUpdate is set, a revoke made by someone other than the
     * current user first removes the matching revoke record from message settings, keyed by
     * operator id and revoke text. After that, the group or private store is updated.
     */
    protected void handleRevoke(RevokeRecord revoke) {
        if (revoke.needsUpdate()) {
            if (revoke.getOperatorId() != currentUserId()) {
                getMessageSettings().removeRevokeRecord(revoke.getOperatorId(), revoke.getRevokeText());
            }
            // update store
            switch (revoke.getChatType()) {
                case GROUP_CHAT:
                    handleGroupRevoke(revoke);
                    break;
                case PRIVATE_CHAT:
                    handlePrivateRevoke(revoke);
                    break;
            }
        }

        // Notification sits outside the needsUpdate check, so listeners hear of every group or
        // private revoke even when the store was left alone. Other chat types are neither stored
        // nor announced.
        switch (revoke.getChatType()) {
            case GROUP_CHAT:

                getGroupNotifier().notifyRevoked(revoke.getUuid(), revoke.getServerMessageId(), revoke.getOperatorId(), revoke.getRevokeText(),
                        revoke.getConversationId(), revoke.getOwnerId());
                break;
            case PRIVATE_CHAT:
                getPrivateNotifier().notifyRevoked(revoke.getUuid(), revoke.getServerMessageId(), revoke.getOperatorId(), revoke.getRevokeText(),
                        revoke.getConversationId(), revoke.getOwnerId());
                break;
            default:
                // Ignore
                break;
        }
    }

    /**
     * Looks the message up by group id and client uuid. If it is not stored locally, nothing is
     * changed and nothing is announced. Otherwise it is marked removed and then revoked, with the
     * original sender id taken from the stored message. The conversation is then refreshed and
     * message-change listeners are told.
     */
    protected void handleGroupRevoke(RevokeRecord revoke) {
        long groupId = revoke.getConversationId();
        String uuid = revoke.getUuid();

        LocalPathUtils messageStore = getGroupStore();
        Optional<ChatMessage> opt = messageStore.findMessage(groupId, uuid);
        if (opt.isPresent()) {
            messageStore.markRemoved(groupId, uuid, revoke.getServerMessageId());
            messageStore.markRevoked(groupId, uuid, revoke.getServerMessageId(), revoke.getOperatorId(), opt.get().getSenderId());

            // update conversation & notify conversation change
            AppRegistry.getConversationManager().refreshConversation(ChatType.GROUP_CHAT, groupId);

            // notify message removed
            getGroupNotifier().notifyMessagesChanged(groupId);
        }
    }

    /**
     * Same flow as the group case, except the private store finds the message by uuid alone, while
     * the marking calls still pass the conversation id.
     */
    protected void handlePrivateRevoke(RevokeRecord revoke) {
        long conversationId = revoke.getConversationId();
        String uuid = revoke.getUuid();

        PointDrawer messageStore = getPrivateStore();
        Optional<ChatMessage2> opt = messageStore.findMessage(uuid);
        if (opt.isPresent()) {
            messageStore.markRemoved(conversationId, uuid, revoke.getServerMessageId());
            messageStore.markRevoked(conversationId, uuid, revoke.getServerMessageId(), revoke.getOperatorId(), opt.get().getSenderId());

            // update conversation & notify conversation change
            AppRegistry.getConversationManager().refreshConversation(ChatType.PRIVATE_CHAT, conversationId);

            // notify message removed
            getPrivateNotifier().notifyMessagesChanged(conversationId);
        }
    }

    /**
     * The operate time is saved for the current user only when the record needsUpdate and no sync
     * is in progress, but the routing below runs in every case. Each branch casts to the subtype
     * matching the reported removal type, so a record's type must agree with its class. Unknown
     * types fall to default and are ignored, even if their time was already saved.
     */
    private void dispatchRemoval(BaseRemovalRecord removal) {
        if (removal.needsUpdate() && !AppRegistry.getSyncState().isSyncing()) {
            getSettingsStore().saveOperateTime(currentUserId(), removal.getOperateTime());
        }

        switch (removal.getRemovalType()) {
            case REMOVE_BY_MYSELF:
                removeMessage((SelfRemovalRecord) removal);
                break;
            case REVOKE:
                handleRevoke((RevokeRecord) removal);
                break;
            case REMOVE_BY_SUPERVISOR:
                removeSupervisorMessage((SupervisorRemovalRecord) removal);
                break;
            default:
                // Ignore
                break;
        }
    }

    /**
     * Handles a removal by the current user in three passes over the chat type. The cached entry
     * for the uuid is removed unconditionally. The store and the render are updated only when
     * needsUpdate is set. Listeners are notified in every case. Chat types other than group and
     * private pass through all three switches with no effect.
     */
    private void removeMessage(SelfRemovalRecord removal) {
        switch (removal.getChatType()) {
            case GROUP_CHAT:
                getGroupCache().remove(removal.getUuid());
                break;
            case PRIVATE_CHAT:
                getPrivateCache().remove(removal.getUuid());
                break;
        }

        if (removal.needsUpdate()) {
            switch (removal.getChatType()) {
                case GROUP_CHAT:
                    removeGroupMessage(removal);
                    break;
                case PRIVATE_CHAT:
                    removePrivateMessage(removal);
                    break;
            }
        }

        switch (removal.getChatType()) {
            case GROUP_CHAT:
                getGroupNotifier().notifyRemoved(removal.getConversationId(), removal.getUuid(), removal.getServerMessageId());
                break;
            case PRIVATE_CHAT:
                getPrivateNotifier().notifyRemoved(removal.getConversationId(), removal.getUuid(), removal.getServerMessageId());
                break;
        }
    }

    /**
     * Only group chats are handled, so a supervisor removal in any other chat type does nothing.
     */
    private void removeSupervisorMessage(SupervisorRemovalRecord message) {
        switch (message.getChatType()) {
            case GROUP_CHAT: {
                removeGroupMessageBySupervisor(message);
                break;
            }
        }
    }

    /**
     * Reached only when needsUpdate is set. It marks the group message removed in the store, then
     * drops its rendered form keyed by group id and uuid.
     */
    private void removeGroupMessage(SelfRemovalRecord message) {
        long groupId = message.getConversationId();
        String clientMessageId = message.getUuid();
        // update message store
        getGroupStore().markRemoved(groupId, clientMessageId, message.getServerMessageId());
        // remove render
        AppRegistry.getGroupMessageRenderer().removeRender(groupId, clientMessageId);
    }

    /**
     * The store update and the messages-changed notification depend on needsUpdate. The final
     * supervisor-removal notification is sent regardless.
     */
    private void removeGroupMessageBySupervisor(SupervisorRemovalRecord message) {
        long groupId = message.getConversationId();
        String clientMessageId = message.getUuid();
        long serverMessageId = message.getServerMessageId();
        if (message.needsUpdate()) {
            getGroupStore().markRemoved(groupId, clientMessageId, serverMessageId);
            getGroupNotifier().notifyMessagesChanged(groupId);
        }
        getGroupNotifier().notifyRemovedBySupervisor(groupId, clientMessageId, serverMessageId);
    }

    /**
     * Private counterpart of removeGroupMessage: marks the store entry removed, then drops its
     * render.
     */
    private void removePrivateMessage(SelfRemovalRecord message) {
        long conversationId = message.getConversationId();
        String clientMessageId = message.getUuid();
        getPrivateStore().markRemoved(conversationId, clientMessageId, message.getServerMessageId());
        AppRegistry.getPrivateMessageRenderer().removeRender(conversationId, clientMessageId);
    }

    private LocalPathUtils getGroupStore() {
        return AppRegistry.getGroupMessageStore();
    }

    private GroupMessageNotifier getGroupNotifier() {
        return AppRegistry.getGroupMessageNotifier();
    }

    private GroupMessageCache getGroupCache() {
        return AppRegistry.getGroupMessageCache();
    }

 

    /**
     * Message settings and the settings store both come through this session config, which is
     * fetched again on each call rather than held in a field.
     */
    private SessionConfig getSessionConfig() {
        return AppComponent.getInstance().getSessionConfig();
    }

 

    private PointDrawer getPrivateStore() {
        return AppRegistry.getPrivateMessageStore();
    }

    private PrivateMessageNotifier getPrivateNotifier() {
        return AppRegistry.getPrivateMessageNotifier();
    }

  

    private PrivateMessageCache getPrivateCache() {
        return AppRegistry.getPrivateMessageCache();
    }

    private MessageSettings getMessageSettings() {
        return getSessionConfig().getMessageSettings();
    }

    private SettingsStore getSettingsStore() {
        return getSessionConfig().getSettingsStore();
    }
}
