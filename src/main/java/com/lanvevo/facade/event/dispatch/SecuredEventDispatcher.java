package com.lanvevo.facade.event.dispatch;

import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.core.event.bus.ChatEventBus;
import com.lanvevo.facade.event.listener.impl.RequestStatusListener;
import com.lanvevo.facade.event.secured.api.SecuredListener;
import com.lanvevo.facade.protocol.im.response.server.push.secured.SecuredRoomResult;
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
        // a profile that asked for the room hears the same answer on the chat bus
        SecuredRoomResult room = new SecuredRoomResult(result.getRequesterId(), result.getUserId(), result.getSessionId(),
                result.isSuccess(), result.getErrorCode());
        for (ChatEventListener listener : ChatEventBus.getInstance().getListeners()) {
            if (listener instanceof RequestStatusListener) {
                ((RequestStatusListener) listener).onRequestResult(room);
            }
        }
    }
}
