package com.lanvevo.core.event.bus;

import com.core.common.event.store.EventStoreAccess;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.lanvevo.core.net.api.im.model.chat.payload.DeleteSignal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import yx.parrot.im.event.EventBus2;

/**
 * The bus of chat events: keeps the registered chat listeners and hands the conversation and
 * delete signals the socket handlers parse on to the app's bus.
 */
public class ChatEventBus extends EventStoreAccess {
    private static final ChatEventBus INSTANCE = new ChatEventBus();

    private final List<ChatEventListener> listeners = new CopyOnWriteArrayList<>();

    public static ChatEventBus getInstance() {
        return INSTANCE;
    }

    public void register(ChatEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ChatEventListener listener) {
        listeners.remove(listener);
    }

    public List<ChatEventListener> getListeners() {
        return listeners;
    }

    public void postConversation(ConversationEntry entry) {
        EventBus2.getInstance().post(entry);
    }

    public void postDeleteSignal(DeleteSignal signal) {
        EventBus2.getInstance().post(signal);
    }

    /** No listener in the code hears this event, so nothing is posted for it. */
    public void postMessageSaved(long chatId, String contentKey) {
    }

    /** No listener in the code hears this event, so nothing is posted for it. */
    public void postMessageSent(long chatId, Object key, Object time) {
    }
}
