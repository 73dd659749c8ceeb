package com.lanvevo.presenter.chat;

import com.chat.client.model.user.Contact;
import com.core.im.model.user.UserInfo;
import com.google.common.base.Optional;
import com.lanvevo.chat.room.SecuredPrivateChat;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;

import yx.parrot.im.threading.ThreadScheduler;

/** The presence of the other side of a secured chat: what is asked for and what is found. */
public final class PresenceContract {

    private PresenceContract() {
    }

    /** Whose presence to follow, in which secured room, and where to load and show it. */
    public static final class DataSource {
        private final long userId;
        private final long roomId;
        private final ThreadScheduler scheduler;

        public DataSource(long userId, long roomId, ThreadScheduler scheduler) {
            this.userId = userId;
            this.roomId = roomId;
            this.scheduler = scheduler;
        }

        public long getUserId() {
            return userId;
        }

        public long getRoomId() {
            return roomId;
        }

        public ThreadScheduler getScheduler() {
            return scheduler;
        }

        /** The state as the contact cache and the secured rooms know it now. */
        PresenceState loadState() {
            Contact contact = ContactManager.getInstance().getContact(userId).orNull();
            boolean loggedOff = contact instanceof UserInfo && ((UserInfo) contact).isDeactivated();
            Optional<Long> room = DestructModeManager.getInstance().findRoomId(userId);
            SecuredPrivateChat.ChatStage stage;
            if (room.isPresent() && room.get() == roomId) {
                stage = SecuredPrivateChat.ChatStage.CHATTING;
            } else if (roomId <= 0) {
                stage = SecuredPrivateChat.ChatStage.PREPARING;
            } else {
                stage = SecuredPrivateChat.ChatStage.REMOVED;
            }
            return new PresenceState(ContactManager.getInstance().isBlocked(userId), loggedOff, stage);
        }
    }

    /** Whether one can write in the secured chat, and how far its link is set up. */
    public static final class PresenceState {
        private final boolean blacklisted;
        private final boolean loggedOff;
        private final SecuredPrivateChat.ChatStage linkState;

        public PresenceState(boolean blacklisted, boolean loggedOff, SecuredPrivateChat.ChatStage linkState) {
            this.blacklisted = blacklisted;
            this.loggedOff = loggedOff;
            this.linkState = linkState;
        }

        public boolean isNormal() {
            return !blacklisted && !loggedOff && linkState == SecuredPrivateChat.ChatStage.CHATTING;
        }

        public boolean isLoggedOff() {
            return loggedOff;
        }

        public boolean isBlacklisted() {
            return blacklisted && !loggedOff;
        }

        public SecuredPrivateChat.ChatStage getLinkState() {
            return linkState;
        }
    }
}
