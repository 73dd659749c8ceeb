package com.lanvevo.core.data.local.dao;

/**
 * SecuredChatDao.
 */
public class SecuredChatDao {
    private Object database;
    private String namespace;

    public SecuredChatDao(Object database, String namespace) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
