package com.lanvevo.app.message.protocol.client.model.request.conversation;

import com.messaging.base.model.message.data.entity.conversation.ConversationState;

/**
 * ConversationItem.
 */
public class ConversationItem implements ConversationState {
    public Object getFirstId() {
        return null;
    }

    public Object getSecondId() {
        return null;
    }

    public long getId() {
        return 0;
    }

    public long getCs() {
        return 0;
    }

    public long getOrcs() {
        return 0;
    }
}
