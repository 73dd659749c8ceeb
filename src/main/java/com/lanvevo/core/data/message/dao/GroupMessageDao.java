package com.lanvevo.core.data.message.dao;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * The group chat messages as the failure handlers reach them; they live in the group message store.
 */
public class GroupMessageDao {
    private static final GroupMessageDao INSTANCE = new GroupMessageDao();

    public static GroupMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long userId, long groupId, String uuid) {
        MessageStore.getInstance().deleteByKey(userId, groupId, uuid);
    }
}
