package com.lanvevo.core.data.local.dao;

/**
 * GroupInfoDao.
 */
public class GroupInfoDao {
    private Object database;
    private String namespace;

    public GroupInfoDao(Object database, String namespace) {
        this.database = database;
        this.namespace = namespace;
    }

    public void deleteAll() {
    }
}
