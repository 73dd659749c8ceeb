package com.platform.client.cache.store;

/**
 * The resource store the platform client looks up in its ComponentRegistry.
 */
public interface ResourceStore {
}
