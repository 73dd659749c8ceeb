package com.lanvevo.core.db.dao;

/**
 * Hands out the DAOs, each created once.
 */
public final class DaoManager {

    private static final DaoManager INSTANCE = new DaoManager();

    private final TaskDao taskDao = new TaskDao();

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }
}
