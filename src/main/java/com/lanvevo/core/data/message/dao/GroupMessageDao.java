package com.lanvevo.core.data.message.dao;

/**
 * GroupMessageDao.
 */
public class GroupMessageDao {
    private static final GroupMessageDao INSTANCE = new GroupMessageDao();

    public static GroupMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long a0, long a1, String a2) {
    }
}
