package com.lanvevo.core.data.message.dao;

/**
 * GroupMessageDao.
 */
public class GroupMessageDao {
    public static GroupMessageDao getInstance() {
        return null;
    }

    public Object markFailed(long a0, String a1) {
        return null;
    }

    public void removeMessage(long a0, long a1, String a2) {
    }
}
