package com.lanvevo.chat.protocol.net.http.model.request.group;

/**
 * An event to report about a group ("rid", "evn"), such as a screenshot taken in it.
 */
public class ResourceEvent {

    public enum Event {
        SCREENSHOT(1);

        private final int value;

        Event(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final long resourceId;
    private final Event event;

    public ResourceEvent(long resourceId, Event event) {
        this.resourceId = resourceId;
        this.event = event;
    }

    public long getResourceId() {
        return resourceId;
    }

    public Event getEvent() {
        return event;
    }
}
