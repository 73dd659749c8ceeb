package com.chat.core.lib.data.entity.event;

import com.chat.core.lib.data.entity.base.BaseEntity;

/**
 * An entity that arrives with an event, known by its id.
 */
public abstract class EventEntity extends BaseEntity {

    protected EventEntity(long id) {
        super(id);
    }
}
