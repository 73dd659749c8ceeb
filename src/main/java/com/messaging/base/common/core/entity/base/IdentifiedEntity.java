package com.messaging.base.common.core.entity.base;

/**
 * IdentifiedEntity.
 */
public class IdentifiedEntity {
    public IdentifiedEntity(long a0) {
    }
}
