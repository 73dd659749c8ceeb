package com.lanvevo.core.data.local.dao;

/**
 * LinkRecordDao.
 */
public class LinkRecordDao {
    private Object database;
    private String namespace;

    public LinkRecordDao(Object database, String namespace) {
        this.database = database;
        this.namespace = namespace;
    }
}
