package com.lanvevo.core.data.query.task;

/**
 * MdIdTask.
 */
public class MdIdTask {
    private long ownerId;
    private int scope;
    private String mdId;

    public MdIdTask(long userId, long ownerId, int scope, String mdId) {
        this.ownerId = ownerId;
        this.scope = scope;
        this.mdId = mdId;
    }
}
