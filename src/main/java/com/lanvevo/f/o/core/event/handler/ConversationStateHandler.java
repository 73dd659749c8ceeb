/*
 * Copies the status from a successful state event into the cache entry for that conversation id; a
 * failed event leaves the cache unchanged.
 */
package com.lanvevo.f.o.core.event.handler;

import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationState;
import com.lanvevo.f.o.a.b.b.a.wrapper.ConversationStateEvent;

public final class ConversationStateHandler {

    public void handle(ConversationStateEvent event) {
        if (event.isSuccess()) {
            ConversationState state = event.getState();
            CacheManager.getInstance().update(state.getConversationId(), state.getStatus());
        }
    }

}
