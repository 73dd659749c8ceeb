package com.core.common.api;

/**
 * GroupChatApi.
 */
public interface GroupChatApi {
}
