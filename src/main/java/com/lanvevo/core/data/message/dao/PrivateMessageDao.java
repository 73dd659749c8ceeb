package com.lanvevo.core.data.message.dao;

/**
 * PrivateMessageDao.
 */
public class PrivateMessageDao {
    public static GroupMessageDao getInstance() {
        return null;
    }

    public void removeMessage(long a0, Object a1) {
    }
}
