package com.kit.core.data.store.api.mapping;

/**
 * MappingStoreApi.
 */
public class MappingStoreApi {
}
