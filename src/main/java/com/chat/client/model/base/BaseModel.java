package com.chat.client.model.base;

import com.chat.core.lib.data.entity.base.BaseEntity;

/**
 * A client model known by its id.
 */
public abstract class BaseModel extends BaseEntity {

    protected BaseModel(long id) {
        super(id);
    }
}
