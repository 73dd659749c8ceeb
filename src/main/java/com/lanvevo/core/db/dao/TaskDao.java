package com.lanvevo.core.db.dao;

import com.platform.common.im.core.storage.dao.TaskStore;

/**
 * The stored tasks; DaoManager hands out the one instance, registered as the TaskStore.
 */
public final class TaskDao implements TaskStore {

    TaskDao() {
    }
}
