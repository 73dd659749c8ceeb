package yx.parrot.im.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages shown with a timer, by message id with the time they were shown; a secured chat
 * deletes them all from its room when it clears the cache.
 */
public final class ChatTimestampCache {

    public static final Map<String, Long> timestamps = new ConcurrentHashMap<>();

    private ChatTimestampCache() {
    }
}
