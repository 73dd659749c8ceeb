package com.app.client.common.entity;

/**
 * A value the in-memory caches keep.
 */
public interface CacheValue {
}
