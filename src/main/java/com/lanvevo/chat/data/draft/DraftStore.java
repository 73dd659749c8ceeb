package com.lanvevo.chat.data.draft;

import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.facade.account.AccountManager2;

/**
 * The chat-list marks of each group chat, kept in its chat state: whether it holds a draft and
 * whether the user marked it read or unread.
 */
public class DraftStore {
    private static final DraftStore INSTANCE = new DraftStore();

    public static DraftStore getInstance() {
        return INSTANCE;
    }

    public void delete(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId).setDraft(false);
    }

    public void markRead(long chatId) {
        CacheManager.getInstance().markRead(chatId);
    }

    /** A chat marked unread shows at least one unread message. */
    public void markUnread(long chatId) {
        ChatState state = CacheManager.getInstance().getOrCreate(chatId);
        if (state.getUnreadCount() < 1) {
            state.setUnreadCount(1);
        }
    }

    /** Reads the chat's draft mark again from the message store. */
    public void refresh(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId).setDraft(
                MessageStore.getInstance().hasDraft(AccountManager2.getInstance().getUserId(), chatId));
    }
}
