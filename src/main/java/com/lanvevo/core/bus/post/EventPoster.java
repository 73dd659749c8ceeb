package com.lanvevo.core.bus.post;

import com.kit.core.event.bus.EventSink;

import yx.parrot.im.event.EventBus2;

/**
 * Posts chat store changes on the app's event bus.
 */
public class EventPoster extends EventSink {
    private static final EventPoster INSTANCE = new EventPoster();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void postRemoved(long ownerId, String key) {
        EventBus2.getInstance().post(new Removed(ownerId, key));
    }

    /** A message, by its key, was removed from a chat (owner). */
    public static final class Removed {
        private final long ownerId;
        private final String key;

        Removed(long ownerId, String key) {
            this.ownerId = ownerId;
            this.key = key;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public String getKey() {
            return key;
        }
    }
}
