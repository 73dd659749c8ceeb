package com.chat.client.data.remote.sync.conversation;

import com.core.data.chat.type.ChatType;
import com.zenlavio.Nullable;

/**
 * Contains the core of a conversation.
 */
public interface Conversation extends Nullable {
    /**
     * Shown implementations fix this to UNKNOWN or GROUP_CHAT.
     */
    ChatType getConversationType();
}
