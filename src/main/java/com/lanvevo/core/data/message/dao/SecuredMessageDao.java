package com.lanvevo.core.data.message.dao;

/**
 * SecuredMessageDao.
 */
public class SecuredMessageDao {
    public static GroupMessageDao getInstance() {
        return null;
    }

    public void removeMessage(long a0, Object a1) {
    }
}
