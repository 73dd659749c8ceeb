package app.parrot.im.message;

import com.lanvevo.facade.model.MessageListResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The unread messages of private chats, kept per user until the chat with that user shows them:
 * a chat opened on its unread messages reads them from here instead of loading a page.
 */
public class UnreadMessageStore {

    private static final UnreadMessageStore INSTANCE = new UnreadMessageStore();

    private final ConcurrentHashMap<Long, MessageListResult> unread = new ConcurrentHashMap<>();

    public static UnreadMessageStore getInstance() {
        return INSTANCE;
    }

    public void put(long userId, MessageListResult messages) {
        unread.put(userId, messages);
    }

    public boolean hasUnread(long userId) {
        return unread.containsKey(userId);
    }

    /** The unread messages of the chat with the user, handed over once. */
    public MessageListResult getUnread(long userId) {
        return unread.remove(userId);
    }
}
