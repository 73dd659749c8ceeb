package com.lanvevo.core.manager.chat.state;

import com.kit.core.manager.source.state.StateSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for each private chat (owner), the id of the message its state is marked at.
 */
public class ChatStateManager extends StateSource {
    private static final ChatStateManager INSTANCE = new ChatStateManager();

    private final Map<Long, Long> markers = new HashMap<Long, Long>();

    public static ChatStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setMarker(long ownerId, long mdId) {
        markers.put(ownerId, mdId);
    }

    public synchronized void update(long ownerId, long mdId) {
        markers.put(ownerId, mdId);
    }
}
