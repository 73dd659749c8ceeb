package com.lanvevo.presence.core;

import com.chat.client.model.user.Contact;
import com.core.im.model.user.UserInfo;
import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.threading.ThreadScheduler;

/** The presence of the other side of a private chat: what is asked for and what is found. */
public final class Presence {

    private Presence() {
    }

    /** Whose presence to follow, and where to load and show it. */
    public static final class PresenceRequest {
        private final long userId;
        private final ThreadScheduler scheduler;

        public PresenceRequest(long userId, ThreadScheduler scheduler) {
            this.userId = userId;
            this.scheduler = scheduler;
        }

        public long getUserId() {
            return userId;
        }

        public ThreadScheduler getScheduler() {
            return scheduler;
        }
    }

    /** Whether one can write to the user: normally, not while blocked, not once they left. */
    public static final class PresenceState {
        private final boolean blacklisted;
        private final boolean loggedOff;

        public PresenceState(boolean blacklisted, boolean loggedOff) {
            this.blacklisted = blacklisted;
            this.loggedOff = loggedOff;
        }

        /** The state of a user as the contact cache knows it now. */
        public static PresenceState of(long userId) {
            Contact contact = ContactManager.getInstance().getContact(userId).orNull();
            boolean loggedOff = contact instanceof UserInfo && ((UserInfo) contact).isDeactivated();
            return new PresenceState(ContactManager.getInstance().isBlocked(userId), loggedOff);
        }

        public boolean isNormal() {
            return !blacklisted && !loggedOff;
        }

        public boolean isBlacklisted() {
            return blacklisted && !loggedOff;
        }

        public boolean isLoggedOff() {
            return loggedOff;
        }
    }
}
