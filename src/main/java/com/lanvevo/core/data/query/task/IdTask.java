package com.lanvevo.core.data.query.task;

/**
 * IdTask.
 */
public class IdTask {
    private long ownerId;
    private int scope;
    private long mdId;

    public IdTask(long userId, long ownerId, int scope, long mdId) {
        this.ownerId = ownerId;
        this.scope = scope;
        this.mdId = mdId;
    }
}
