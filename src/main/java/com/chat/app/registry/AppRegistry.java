package com.chat.app.registry;

import yx.parrot.im.event.EventBus2;

/**
 * Where the message handlers find the app-wide services they post to.
 */
public final class AppRegistry {

    private AppRegistry() {
    }

    /** The app-wide event bus. */
    public static EventBus2 getEventBus() {
        return EventBus2.getInstance();
    }
}
