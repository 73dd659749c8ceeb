package com.kit.core.data.store;

import com.google.common.collect.ImmutableSet;
import com.kit.core.model.message.state.ChatState;
import com.kit.core.model.message.state.DefaultChatState;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private chats' states in memory, by chat owner id.
 */
public class ChatStateCache {
    private static final ChatStateCache INSTANCE = new ChatStateCache();

    /** The state of a chat with none cached: empty, so the chat manager starts a new one on a change. */
    private static final ChatState EMPTY = new DefaultChatState() {
        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    private final Map<Long, ChatState> states = new ConcurrentHashMap<>();

    /** The empty state when none is cached for the chat; never null. */
    public ChatState get(long ownerId) {
        ChatState state = states.get(ownerId);
        return state != null ? state : EMPTY;
    }

    /** The cached states of the given chats; chats with none are left out. */
    public Map<Long, ChatState> getAll(ImmutableSet<Long> ownerIds) {
        Map<Long, ChatState> found = new HashMap<>();
        for (Long ownerId : ownerIds) {
            ChatState state = states.get(ownerId);
            if (state != null) {
                found.put(ownerId, state);
            }
        }
        return found;
    }

    public static ChatStateCache getInstance() {
        return INSTANCE;
    }

    public void put(long ownerId, ChatState state) {
        states.put(ownerId, state);
    }

    public void putAll(Map<Long, ChatState> all) {
        states.putAll(all);
    }
}
