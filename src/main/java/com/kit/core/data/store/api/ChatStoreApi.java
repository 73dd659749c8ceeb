package com.kit.core.data.store.api;

/**
 * ChatStoreApi.
 */
public class ChatStoreApi {
}
