package com.chat.app.registry;

import com.chat.app.event.message.GroupMessageNotifier;
import com.chat.app.event.message.PrivateMessageNotifier;
import com.chat.app.store.ConversationStore;
import com.chat.app.store.LocalPathUtils;
import com.chat.app.store.PointDrawer;
import com.chat.app.store.cache.GroupMessageCache;
import com.chat.app.store.cache.PrivateMessageCache;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.core.manager.SyncManager;
import com.lanvevo.facade.api.BlacklistManager;

import yx.parrot.im.event.EventBus2;

/**
 * Where the message handlers find the app-wide services they post to and the stores they change.
 * The stores are created on first use.
 */
public final class AppRegistry {

    private static final ConversationStore conversationStore = new ConversationStore();
    private static final ConversationStore selfConversationStore = new ConversationStore();
    private static final GroupMessageNotifier groupMessageNotifier = new GroupMessageNotifier();
    private static final PrivateMessageNotifier privateMessageNotifier = new PrivateMessageNotifier();
    private static final GroupMessageCache groupMessageCache = new GroupMessageCache();
    private static final PrivateMessageCache privateMessageCache = new PrivateMessageCache();
    private static PointDrawer privateMessageStore;
    private static LocalPathUtils groupMessageStore;

    private AppRegistry() {
    }

    /** The app-wide event bus. */
    public static EventBus2 getEventBus() {
        return EventBus2.getInstance();
    }

    public static ConversationStore getConversationStore() {
        return conversationStore;
    }

    /** The conversations with oneself, kept apart from the others. */
    public static ConversationStore getSelfConversationStore() {
        return selfConversationStore;
    }

    public static synchronized PointDrawer getPrivateMessageStore() {
        if (privateMessageStore == null) {
            privateMessageStore = new PointDrawer(ChatStore.dao());
        }
        return privateMessageStore;
    }

    public static synchronized LocalPathUtils getGroupMessageStore() {
        if (groupMessageStore == null) {
            groupMessageStore = new LocalPathUtils(MessageStore.getInstance().dao());
        }
        return groupMessageStore;
    }

    public static GroupMessageNotifier getGroupMessageNotifier() {
        return groupMessageNotifier;
    }

    public static PrivateMessageNotifier getPrivateMessageNotifier() {
        return privateMessageNotifier;
    }

    public static GroupMessageCache getGroupMessageCache() {
        return groupMessageCache;
    }

    public static PrivateMessageCache getPrivateMessageCache() {
        return privateMessageCache;
    }

    /** What an open group chat shows; a removed message is taken out of it. */
    public static GroupMessageCache getGroupMessageRenderer() {
        return groupMessageCache;
    }

    public static PrivateMessageCache getPrivateMessageRenderer() {
        return privateMessageCache;
    }

    public static ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }

    public static BlacklistManager getBlacklistManager() {
        return BlacklistManager.getInstance();
    }

    public static SyncManager getSyncState() {
        return SyncManager.getInstance();
    }
}
