package com.lanvevo.facade.event.bus;

import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.facade.event.listener.api.RedPacketEventCallback;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the revoke and delete events of messages to every registered callback. */
public class RxEventBus {

    private static final RxEventBus INSTANCE = new RxEventBus();

    private final CopyOnWriteArrayList<RedPacketEventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static RxEventBus getInstance() {
        return INSTANCE;
    }

    public void register(RedPacketEventCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregister(RedPacketEventCallback callback) {
        callbacks.remove(callback);
    }

    public void post(MessageRevokedEvent event) {
        for (RedPacketEventCallback callback : callbacks) {
            callback.onMessageRevoked(event);
        }
    }

    public void post(MessageDeletedEvent event) {
        for (RedPacketEventCallback callback : callbacks) {
            callback.onMessageDeleted(event);
        }
    }
}
