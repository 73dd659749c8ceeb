package com.platform.client.protocol.response.group.update.model;

import com.chat.client.model.user.Contact;

import java.util.Collections;
import java.util.List;

/**
 * The profile updates of the users a group's messages name. Each update says the user's kind;
 * a marked update names a user the client may already store.
 */
public class GroupUpdateEvent {

    /** The profile of one user as a group update carries it. */
    public abstract static class Update {
        private final long id;
        private final Contact.ContactType peerType;
        private final String nickname;
        private final String avatar;

        protected Update(long id, Contact.ContactType peerType, String nickname, String avatar) {
            this.id = id;
            this.peerType = peerType;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public long getId() {
            return id;
        }

        public Contact.ContactType getPeerType() {
            return peerType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public abstract boolean isMarked();
    }

    /** An update that may carry the mark. */
    public static class MarkedUpdate extends Update {
        private final boolean marked;

        public MarkedUpdate(long id, Contact.ContactType peerType, String nickname, String avatar, boolean marked) {
            super(id, peerType, nickname, avatar);
            this.marked = marked;
        }

        @Override
        public boolean isMarked() {
            return marked;
        }
    }

    /** The update of a bot. */
    public static class BotUpdate extends MarkedUpdate {
        public BotUpdate(long id, String nickname, String avatar, boolean marked) {
            super(id, Contact.ContactType.BOT, nickname, avatar, marked);
        }
    }

    private final List<Update> updates;

    public GroupUpdateEvent(List<Update> updates) {
        this.updates = updates == null ? Collections.<Update>emptyList() : updates;
    }

    public List<Update> getUpdates() {
        return updates;
    }
}
