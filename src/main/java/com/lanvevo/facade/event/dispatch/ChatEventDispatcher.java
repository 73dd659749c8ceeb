package com.lanvevo.facade.event.dispatch;

import com.core.im.event.revoke.RevokeResultEvent;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.facade.event.base.BaseEventListener;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands chat events to the registered listeners, in registration order. */
public class ChatEventDispatcher {

    private static final ChatEventDispatcher INSTANCE = new ChatEventDispatcher();

    private final CopyOnWriteArrayList<ChatEventListener> listeners = new CopyOnWriteArrayList<>();

    public static ChatEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ChatEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ChatEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(RevokeResultEvent event) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof BaseEventListener) {
                ((BaseEventListener) listener).onEvent(event);
            }
        }
    }

    public void dispatch(MessageDeletedEvent event) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof BaseEventListener) {
                ((BaseEventListener) listener).onEvent(event);
            }
        }
    }
}
