package com.lanvevo.app.protocol.api.push.event.model.member;

import java.util.Collections;
import java.util.List;

/** The profiles of several users at one moment. */
public final class ContactSnapshot {

    public static final class Entry {
        private final long userId;
        private final String nickname;
        private final String avatar;
        private final String signature;

        public Entry(long userId, String nickname, String avatar, String signature) {
            this.userId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.signature = signature;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }
    }

    private final List<Entry> entries;

    public ContactSnapshot(List<Entry> entries) {
        this.entries = entries == null ? Collections.<Entry>emptyList() : entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
