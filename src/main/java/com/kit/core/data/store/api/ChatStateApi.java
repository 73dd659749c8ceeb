package com.kit.core.data.store.api;

/**
 * ChatStateApi.
 */
public class ChatStateApi {
}
