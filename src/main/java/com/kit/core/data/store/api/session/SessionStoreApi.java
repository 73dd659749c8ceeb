package com.kit.core.data.store.api.session;

/**
 * SessionStoreApi.
 */
public class SessionStoreApi {
}
