package com.selvevik.sdk.core.base.remote.frame.model.event;

/**
 * An outbound chat event: the id it is known by, which goes on the wire as its uid ("msuid").
 */
public abstract class BaseEvent {

    private final long id;

    protected BaseEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return String.valueOf(id);
    }
}
