package com.lanvevo.core.data.message.dao;

/**
 * SecuredMessageDao.
 */
public class SecuredMessageDao {
    private static final SecuredMessageDao INSTANCE = new SecuredMessageDao();

    public static SecuredMessageDao getInstance() {
        return INSTANCE;
    }

    public void removeMessage(long a0, Object a1) {
    }
}
