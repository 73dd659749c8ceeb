package com.core.common.data.cache.chat;

/**
 * MessageStoreView.
 */
public class MessageStoreView {
}
