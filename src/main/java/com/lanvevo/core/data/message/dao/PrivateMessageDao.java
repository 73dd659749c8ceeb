package com.lanvevo.core.data.message.dao;

import com.lanvevo.chat.manager.ChatStore;

/**
 * The private chat messages as the failure handlers reach them; they live in the private chat store.
 */
public class PrivateMessageDao {
    private static final PrivateMessageDao INSTANCE = new PrivateMessageDao();

    public static PrivateMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long userId, String uuid) {
        ChatStore.getInstance().deleteMessage(userId, uuid);
    }
}
