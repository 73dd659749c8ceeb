package com.lanvevo.app.protocol.api.push.event.model.bot;

import java.util.Collections;
import java.util.List;

/** A pushed set of bots, each with its profile. */
public final class ContactSetEvent {

    public static final class Item {
        private final long id;
        private final String nickname;
        private final String avatar;
        private final String username;

        public Item(long id, String nickname, String avatar, String username) {
            this.id = id;
            this.nickname = nickname;
            this.avatar = avatar;
            this.username = username;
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
    }

    private final List<Item> items;

    public ContactSetEvent(List<Item> items) {
        this.items = items == null ? Collections.<Item>emptyList() : items;
    }

    public List<Item> getItems() {
        return items;
    }
}
