/*
 * Gives every caller the same Guava EventBus for photo events, created lazily by a holder class on
 * first getEventBus call.
 */
package yx.parrot.im.chat.photo.events;

import com.google.common.eventbus.EventBus;

/**
 * Access to photo related events.
 */

public class PhotoEventsProvider {
    public static EventBus getEventBus() {
        return PhotoEventsProvider.EventBusHolder.bus;
    }

    private static class EventBusHolder {
        private static final EventBus bus = new EventBus();
    }
}
