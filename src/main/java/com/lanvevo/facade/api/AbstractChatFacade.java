/*
 * Forms the base of the chat facades: almost every per-chat call is forwarded unchanged to the
 * ChatStore a subclass supplies through getChatStore, and the group calls go to its GroupStore. A
 * few calls use shared singletons instead. getCurrentChat asks ChatRegistry for the open chat and
 * picks the store that holds its message by chat type. isVisibleToMe combines the account's
 * privacy level with the contact and blocked lists. The draft methods keep unsent text in device
 * preferences. The store is fetched again on every call, so nothing here holds on to one.
 */
package com.lanvevo.facade.api;

import com.core.app.chat.data.session.target.current.Message;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageItem;
import com.core.app.model.privacy.PrivacyLevel;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.manager.ContactManager2;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.facade.manager.chat.data.store.GroupStore;
import com.lanvevo.facade.manager.registry.ChatRegistry;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.model.PrivacySettings;

import java.util.List;

public abstract class AbstractChatFacade {

    /**
     * Package-private, so only subclasses in this package can supply the store; each forwarding
     * method below calls it anew rather than keeping a reference.
     */
    abstract ChatStore getChatStore();

    public final void markRead(long targetId) {
        getChatStore().markRead(targetId);
    }

    public final void setPinned(long targetId) {
        getChatStore().setPinned(targetId);
    }

    public final void archive(long targetId) {
        getChatStore().archive(targetId);
    }

    public final String getBackground(long targetId) {
        return getChatStore().getBackground(targetId);
    }

    public final Optional<String> findName(long targetId) {
        return getChatStore().findName(targetId);
    }

    /**
     * Looks up the message behind the chat ChatRegistry marks as current; with no current target,
     * or a chat type other than the three handled, the result is absent.
     */
    public final Optional<? extends MessageConstants> getCurrentChat() {
        Optional<? extends Message> target = ChatRegistry.getInstance().getCurrentTarget();
        Optional<? extends MessageConstants> result;
        if (target.isPresent()) {
            String key = target.get().getKey();
            // Each chat type keeps its messages in a different singleton: private chats are found
            // by key alone, secured chats by key in SecuredChatStore, and group chats need the
            // chat id as well as the key.
            switch (target.get().getChatType()) {
                case PRIVATE_CHAT:
                    result = ChatManager.getInstance().findMessage(key);
                    break;
                case SECURED_PRIVATE_CHAT:
                    result = SecuredChatStore.getInstance().findByKey(key);
                    break;
                case GROUP_CHAT:
                    result = ConversationManager.getInstance().findMessageByKey(target.get().getChatId(), key);
                    break;
                default:
                    result = Optional.absent();
                    break;
            }
        } else {
            result = Optional.absent();
        }
        return result;
    }

    public final int getUnreadCount(long targetId) {
        return getChatStore().getUnreadCount(targetId);
    }

    public final int getMemberCount(long targetId) {
        return getChatStore().getMemberCount(targetId);
    }

    public final long getLastMessageTime(long targetId) {
        return getChatStore().getLastMessageTime(targetId);
    }

    public final ImmutableList<MessageItem> getMessages(long targetId) {
        return getChatStore().getMessages(targetId);
    }

    public final int getMessageCount(long targetId) {
        return getChatStore().getMessageCount(targetId);
    }

    public final boolean isBlocked(long targetId) {
        return getChatStore().isBlocked(targetId);
    }

    public final boolean isArchived(long targetId) {
        return getChatStore().isArchived(targetId);
    }

    public final void delete(long targetId) {
        getChatStore().delete(targetId);
    }

    public final void clearUnread(long targetId) {
        getChatStore().clearUnread(targetId);
    }

    public final void removeLocal(long targetId) {
        getChatStore().removeLocal(targetId);
    }

    public final void clearAll() {
        getChatStore().clearAll();
    }

    public final void recall(long messageId) {
        getChatStore().recall(messageId);
    }

    /**
     * Unlike the methods around it, this and getSequence are not final, so a subclass may answer
     * them without the ChatStore.
     */
    public ImmutableList<Long> getMessageIds(long targetId, String fromKey) {
        return getChatStore().getMessageIds(targetId, fromKey);
    }

    public long getSequence(long targetId, String messageKey) {
        return getChatStore().getSequence(targetId, messageKey);
    }

    public final void setAlias(long targetId, String alias) {
        getChatStore().setAlias(targetId, alias);
    }

    public final void setRemark(long targetId, String remark) {
        getChatStore().setRemark(targetId, remark);
    }

    protected abstract GroupStore getGroupStore();

    public final void setMuted(long groupId) {
        getGroupStore().setMuted(groupId);
    }

    public final void addMembers(long groupId, List<String> members) {
        getGroupStore().addMembers(groupId, members);
    }

    /**
     * Only VISIBLE_TO_ALL, UNKNOWN and VISIBLE_TO_CONTACTS can give true; any other level reaches
     * the final false. Under those levels a store that is a ConversationManager always counts as
     * visible. Otherwise the friend must not be on UserChecker's blocked list, and for
     * VISIBLE_TO_CONTACTS must also be a contact. The settings are cast to PrivacySettings, so
     * another settings type throws ClassCastException.
     */
    protected final boolean isVisibleToMe(long friendId) {
        PrivacySettings settings = (PrivacySettings) AccountManager2.getInstance().getSettings();
        PrivacyLevel privacyLevel = settings.getPrivacyLevel();
        switch (privacyLevel) {
            case VISIBLE_TO_ALL:
            case UNKNOWN:
                if (getChatStore() instanceof ConversationManager) {
                    return true;
                }
                ImmutableList<Long> blockedIds = UserChecker.getInstance().getBlockedIds();
                // True unless friendId is on the list: with blocked ids [7, 9], friendId 9 gives
                // false and friendId 8 gives true.
                return blockedIds.isEmpty() || !blockedIds.contains(friendId);
            case VISIBLE_TO_CONTACTS:
                if (getChatStore() instanceof ConversationManager) {
                    return true;
                }
                if (ContactManager2.getInstance().isContact(friendId)) {
                    ImmutableList<Long> blockedList = UserChecker.getInstance().getBlockedIds();
                    return blockedList.isEmpty() || !blockedList.contains(friendId);
                }
                return false;
        }
        return false;
    }

    final long getSelfId() {
        return AccountManager2.getInstance().getSelfId();
    }

    /** The chats' unsent texts are kept on this device, one store per kind of chat. */
    private android.content.SharedPreferences drafts() {
        // The file name carries the runtime subclass's simple name, so each concrete facade keeps
        // its own drafts; a subclass named Foo would use "drafts_Foo". Keys are target ids in
        // decimal, so 42 is stored under "42".
        return com.lanvevo.android.cache.ContextUtils.getSharedContext()
                .getSharedPreferences("drafts_" + getClass().getSimpleName(), android.content.Context.MODE_PRIVATE);
    }

    /** The unsent text of the chat. */
    public Optional<String> getDraft(long targetId) {
        // getString falls back to null when no draft was saved for the id, and fromNullable turns
        // that into absent.
        return Optional.fromNullable(drafts().getString(String.valueOf(targetId), null));
    }

    /** The chats that keep an unsent text. */
    public java.util.Set<Long> getDraftTargets() {
        java.util.Set<Long> targets = new java.util.HashSet<>();
        for (String target : drafts().getAll().keySet()) {
            // Parses each key back into an id; keys written by saveDraft are always decimal longs,
            // and any other key would throw NumberFormatException here.
            targets.add(Long.valueOf(target));
        }
        return targets;
    }

    /** Keeps the unsent text of the chat, which its row on the chats tab shows; an empty text removes it. */
    public void saveDraft(long targetId, String draft) {
        // Null and empty text both delete the entry instead of storing an empty draft, so
        // getDraftTargets lists only chats that hold real text.
        if (draft == null || draft.isEmpty()) {
            drafts().edit().remove(String.valueOf(targetId)).apply();
        } else {
            drafts().edit().putString(String.valueOf(targetId), draft).apply();
        }
        // Runs after either branch, so the chat list refreshes whenever a draft is set or cleared;
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value.
        yx.parrot.im.chat2.TaskExecutor.getInstance().refreshConversationList();
    }

}
