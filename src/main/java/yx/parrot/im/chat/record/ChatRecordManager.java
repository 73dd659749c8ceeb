package yx.parrot.im.chat.record;

import yx.parrot.im.chat2.TaskExecutor;

/** Follows the syncs of the chat records: once a sync succeeded the conversations and unread counts are reloaded. */
public class ChatRecordManager {

    private static final ChatRecordManager INSTANCE = new ChatRecordManager();

    public static ChatRecordManager getInstance() {
        return INSTANCE;
    }

    public void onSyncSucceeded() {
        TaskExecutor.getInstance().refreshConversationList();
        TaskExecutor.getInstance().refreshUnreadCount();
    }
}
