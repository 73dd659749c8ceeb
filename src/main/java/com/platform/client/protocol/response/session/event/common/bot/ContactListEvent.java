package com.platform.client.protocol.response.session.event.common.bot;

import java.util.Collections;
import java.util.List;

/** The bots of the owner's recent sessions, each with its profile. */
public final class ContactListEvent {

    public static final class Item {
        private final long id;
        private final String nickname;
        private final String avatar;
        private final String username;
        private final String description;
        private final String welcomeMessage;

        public Item(long id, String nickname, String avatar, String username, String description,
                    String welcomeMessage) {
            this.id = id;
            this.nickname = nickname;
            this.avatar = avatar;
            this.username = username;
            this.description = description;
            this.welcomeMessage = welcomeMessage;
        }

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getDescription() {
            return description;
        }

        public String getWelcomeMessage() {
            return welcomeMessage;
        }
    }

    private final List<Item> items;

    public ContactListEvent(List<Item> items) {
        this.items = items == null ? Collections.<Item>emptyList() : items;
    }

    public List<Item> getItems() {
        return items;
    }
}
