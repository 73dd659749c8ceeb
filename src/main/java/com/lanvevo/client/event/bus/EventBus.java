package com.lanvevo.client.event.bus;

import com.framework.sdk.core.base.util.Callback;
import com.lanvevo.core.event.bus.rx.RxEventHandler;

import yx.parrot.im.event.EventBus2;

/**
 * Hands a finished request's callback to every handler the app's bus holds.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Callback<RxEventHandler> callback) {
        EventBus2.getInstance().dispatch(callback);
    }
}
