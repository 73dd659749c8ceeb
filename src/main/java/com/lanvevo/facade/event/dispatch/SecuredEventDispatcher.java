package com.lanvevo.facade.event.dispatch;

import com.lanvevo.facade.event.secured.api.SecuredListener;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the events of secured chats to every registered listener, in registration order. */
public class SecuredEventDispatcher {

    private static final SecuredEventDispatcher INSTANCE = new SecuredEventDispatcher();

    private final CopyOnWriteArrayList<SecuredListener> listeners = new CopyOnWriteArrayList<>();

    public static SecuredEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(SecuredListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(SecuredListener listener) {
        listeners.remove(listener);
    }

    public void dispatchCreateSessionResult(CreateSessionResult result) {
        for (SecuredListener listener : listeners) {
            listener.onCreateSessionResult(result);
        }
    }
}
