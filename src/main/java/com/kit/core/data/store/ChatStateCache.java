package com.kit.core.data.store;

import com.google.common.collect.ImmutableSet;
import com.kit.core.model.message.state.ChatState;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private chats' states in memory, by chat owner id.
 */
public class ChatStateCache {
    private static final ChatStateCache INSTANCE = new ChatStateCache();

    private final Map<Long, ChatState> states = new ConcurrentHashMap<>();

    /** Null when no state is cached for the chat. */
    public ChatState get(long ownerId) {
        return states.get(ownerId);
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
