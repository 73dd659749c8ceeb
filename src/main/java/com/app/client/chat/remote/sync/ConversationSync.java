package com.app.client.chat.remote.sync;

import java.util.Map;
import java.util.Set;

/**
 * Where a record store reloads the bodies of the records it holds.
 */
public interface ConversationSync {

    /** The stored body of each of the given records as of now, keyed by record id. */
    Map<Long, String> loadBodies(long now, Set<Long> recordIds);
}
