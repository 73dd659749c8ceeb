package com.lanvevo.core.event.dispatch;

import yx.parrot.im.event.EventBus2;

/**
 * EventDispatcher.
 */
public interface EventDispatcher {
    void dispatch(Object a0);

    public static EventBus2 getInstance() {
        return null;
    }

    public static class EventListener {
    }

}
