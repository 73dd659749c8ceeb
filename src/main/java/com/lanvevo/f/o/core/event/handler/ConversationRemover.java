/*
 * Drops a conversation from the cache once a delete event reports success, keyed by the
 * conversation id and target id carried in its reference.
 */
package com.lanvevo.f.o.core.event.handler;

import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationRef;
import com.lanvevo.f.o.a.b.b.a.wrapper.ConversationDeleteEvent;

public final class ConversationRemover {

    public static void handle(ConversationDeleteEvent event) {
        if (event.isSuccess()) {
            ConversationRef ref = event.getRef();
            CacheManager.getInstance().remove(ref.getConversationId(), ref.getTargetId());
        }
    }

}
