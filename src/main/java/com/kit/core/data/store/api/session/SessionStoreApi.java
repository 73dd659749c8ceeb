package com.kit.core.data.store.api.session;

import com.core.common.data.cache.chat.session.SessionStoreView;

/**
 * The session store as the chat managers see it; ConversationManager hands it out as its view.
 */
public class SessionStoreApi extends SessionStoreView {
}
