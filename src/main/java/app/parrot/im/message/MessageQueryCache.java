package app.parrot.im.message;

import com.lanvevo.facade.session.MessageSyncResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last synced messages of secured chats, kept per room until the chat with that room shows
 * them: a chat opened from the message list reads them from here instead of loading a page.
 */
public class MessageQueryCache {

    private static final MessageQueryCache INSTANCE = new MessageQueryCache();

    private final ConcurrentHashMap<Long, MessageSyncResult> cache = new ConcurrentHashMap<>();

    public static MessageQueryCache getInstance() {
        return INSTANCE;
    }

    public void put(long roomId, MessageSyncResult result) {
        cache.put(roomId, result);
    }

    public boolean hasCache(long roomId) {
        return cache.containsKey(roomId);
    }

    /** The synced messages of the room, handed over once. */
    public MessageSyncResult getCache(long roomId) {
        return cache.remove(roomId);
    }
}
