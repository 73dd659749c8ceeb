/*
 * Abstract entity base that passes its long id straight to BaseEntity.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.chat.core.lib.data.entity.base.BaseEntity;

public abstract class LongIdEntity
        extends BaseEntity {
    public LongIdEntity(long id) {
        super(id);
    }
}
