/*
 * Base for conversations that report themselves as null with ChatType.UNKNOWN; both methods are
 * final, so no subclass can change either answer.
 */
package com.chat.client.data.remote.sync.conversation;

import com.core.data.chat.type.ChatType;

public abstract class BaseConversation implements Conversation {
    
    @Override
    public final boolean isNull() {
        return true;
    }

    @Override
    public final ChatType getConversationType() {
        return ChatType.UNKNOWN;
    }
}
