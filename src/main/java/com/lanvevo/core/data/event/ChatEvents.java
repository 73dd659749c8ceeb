package com.lanvevo.core.data.event;

import yx.parrot.im.event.EventBus2;

/**
 * Posts on the app's event bus what happened to a private chat: its history cleared, its messages
 * changed, muted or unmuted.
 */
public class ChatEvents {
    private static final ChatEvents INSTANCE = new ChatEvents();

    public enum Kind {
        CLEARED,
        CHANGED,
        MUTED,
        UNMUTED
    }

    public static ChatEvents getInstance() {
        return INSTANCE;
    }

    public void clear(long ownerId) {
        post(Kind.CLEARED, ownerId);
    }

    public void notifyChanged(long ownerId) {
        post(Kind.CHANGED, ownerId);
    }

    public void notifyMuted(long ownerId) {
        post(Kind.MUTED, ownerId);
    }

    public void notifyUnmuted(long ownerId) {
        post(Kind.UNMUTED, ownerId);
    }

    private void post(Kind kind, long ownerId) {
        EventBus2.getInstance().post(new Event(kind, ownerId));
    }

    /** What happened to which private chat. */
    public static final class Event {
        private final Kind kind;
        private final long ownerId;

        Event(Kind kind, long ownerId) {
            this.kind = kind;
            this.ownerId = ownerId;
        }

        public Kind getKind() {
            return kind;
        }

        public long getOwnerId() {
            return ownerId;
        }
    }
}
