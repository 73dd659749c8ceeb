package com.lanvevo.core.data.local.dao;

/**
 * MessageCursorDao.
 */
public class MessageCursorDao {
    private Object database;
    private String namespace;

    public MessageCursorDao(Object database, String namespace) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
