package com.lanvevo.core.event.bus;

import com.core.common.event.store.EventStoreAccess;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.lanvevo.core.net.api.im.model.chat.payload.DeleteSignal;

/**
 * ChatEventBus.
 */
public class ChatEventBus extends EventStoreAccess {
    private static final ChatEventBus INSTANCE = new ChatEventBus();

    public static ChatEventBus getInstance() {
        return INSTANCE;
    }

    public void postConversation(ConversationEntry a0) {
    }

    public void postDeleteSignal(DeleteSignal a0) {
    }

    public void postMessageSaved(long a0, String a1) {
    }

    public void postMessageSent(long a0, Object a1, Object a2) {
    }

    public void register(ChatEventListener a0) {
    }

    public void unregister(ChatEventListener a0) {
    }
}
