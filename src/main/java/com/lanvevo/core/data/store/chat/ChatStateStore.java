package com.lanvevo.core.data.store.chat;

import com.kit.core.data.store.ChatStateCache;
import com.kit.core.data.store.api.ChatStateApi;
import com.kit.core.model.message.state.ChatState;
import com.kit.core.model.message.state.DefaultChatState;
import com.lanvevo.chat.manager.ChatStore;

/**
 * The private chats' cached states as the read handlers keep them in step with the unread badges.
 */
public class ChatStateStore extends ChatStateApi {
    private static final ChatStateStore INSTANCE = new ChatStateStore();

    public static ChatStateStore getInstance() {
        return INSTANCE;
    }

    /** The chat's cached state takes its unread count as stored now; a chat with no state is left alone. */
    public void refresh(long ownerId) {
        ChatState state = ChatStateCache.getInstance().get(ownerId);
        if (!state.isEmpty() && state instanceof DefaultChatState) {
            ((DefaultChatState) state).setCount(ChatStore.getInstance().getUnreadCount(ownerId));
        }
    }
}
