package com.core.common.data.cache.chat.session;

/**
 * SessionStoreView.
 */
public class SessionStoreView {
}
