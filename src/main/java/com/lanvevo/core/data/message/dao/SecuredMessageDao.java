package com.lanvevo.core.data.message.dao;

import com.lanvevo.chat.manager.SecuredChatStore;

/**
 * The secured private chat messages as the failure handlers reach them; they live in the secured
 * chat store.
 */
public class SecuredMessageDao {
    private static final SecuredMessageDao INSTANCE = new SecuredMessageDao();

    public static SecuredMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long userId, String uuid) {
        SecuredChatStore.getInstance().deleteMessage(userId, uuid);
    }
}
