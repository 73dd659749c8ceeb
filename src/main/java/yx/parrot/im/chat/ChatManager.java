package yx.parrot.im.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays chat-info actions taken on detail and setting screens to the open chat windows.
 * Chat screens register themselves while open; clearing history or dropping the conversation
 * elsewhere then clears or closes them through {@link ChatInfoActions}.
 */
public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    private final List<ChatInfoActions> listeners = new CopyOnWriteArrayList<>();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void register(ChatInfoActions listener) {
        addChatListener(listener);
    }

    public void unregister(ChatInfoActions listener) {
        removeChatListener(listener);
    }

    public void addChatListener(ChatInfoActions listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatListener(ChatInfoActions listener) {
        listeners.remove(listener);
    }

    /** The history was cleared: every open chat empties its message list. */
    public void clearHistory() {
        for (ChatInfoActions listener : snapshot()) {
            listener.deleteChatInfo();
        }
    }

    /** Same as {@link #clearHistory()}; used after clearing a secured chat. */
    public void reset() {
        clearHistory();
    }

    /** Messages changed underneath the open chats; they reload from an empty list. */
    public void refreshMessages() {
        clearHistory();
    }

    /** The group conversation is gone: open chats close. */
    public void removeGroupConversation() {
        for (ChatInfoActions listener : snapshot()) {
            listener.exitGroup();
        }
    }

    /** The conversation list changed after leaving a group; open chats of it close. */
    public void refreshConversations() {
        removeGroupConversation();
    }

    private List<ChatInfoActions> snapshot() {
        return new ArrayList<>(listeners);
    }
}
