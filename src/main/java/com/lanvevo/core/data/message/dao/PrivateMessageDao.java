package com.lanvevo.core.data.message.dao;

/**
 * PrivateMessageDao.
 */
public class PrivateMessageDao {
    private static final PrivateMessageDao INSTANCE = new PrivateMessageDao();

    public static PrivateMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long a0, Object a1) {
    }
}
