package yx.parrot.im.setting.myself.authorize.event;

import com.google.common.eventbus.EventBus;

/**
 * The event bus of the desktop/web login authorization screens.
 */
public class AuthorizeEventBus {

    private static final AuthorizeEventBus INSTANCE = new AuthorizeEventBus();

    private final EventBus eventBus = new EventBus("authorize");

    private AuthorizeEventBus() {
    }

    public static AuthorizeEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (IllegalArgumentException ignored) {
            // It was not registered.
        }
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}
