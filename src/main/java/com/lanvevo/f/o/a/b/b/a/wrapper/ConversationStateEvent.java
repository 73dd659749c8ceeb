package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationState;

/**
 * The reply to setting a group's seat state; it carries the request it answers.
 */
public final class ConversationStateEvent extends BaseMessage {
    private final ConversationState state;

    public ConversationStateEvent(ConversationState state) {
        this.state = state;
    }

    public ConversationState getState() {
        return state;
    }
}
