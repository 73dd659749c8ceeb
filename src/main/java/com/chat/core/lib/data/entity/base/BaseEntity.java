package com.chat.core.lib.data.entity.base;

/**
 * Base of the entities the client keeps and receives: each carries the id it is known by.
 */
public abstract class BaseEntity {

    private final long id;

    protected BaseEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** The id, for the entities that stand for a user. */
    public long getUserId() {
        return id;
    }
}
