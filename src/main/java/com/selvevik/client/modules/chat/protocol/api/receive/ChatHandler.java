/*
 * Base for inbound handlers that update conversations: subclasses get the conversation store
 * through getConversationStore, which looks it up through the app-wide context on every call
 * rather than caching it.
 */
package com.selvevik.client.modules.chat.protocol.api.receive;

import com.selvevik.client.app.AppContext;
import com.selvevik.client.data.store.ConversationStore;
import com.selvevik.sdk.core.base.remote.frame.handling.receive.ParamsHandler;

public abstract class ChatHandler extends ParamsHandler {

    protected ConversationStore getConversationStore() {
        return AppContext.getInstance().getComponent().getConversationStore();
    }
}
