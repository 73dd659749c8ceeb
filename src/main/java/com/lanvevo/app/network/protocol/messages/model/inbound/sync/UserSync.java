package com.lanvevo.app.network.protocol.messages.model.inbound.sync;

import com.google.common.collect.ImmutableList;

/**
 * Users whose profiles changed, as the server pushes them ("USL").
 */
public final class UserSync {

    /** One user's profile: id, account type code, nickname, portrait, signature and username. */
    public static final class Entry {
        private final long userId;
        private final int type;
        private final String nickname;
        private final String portrait;
        private final String signature;
        private final String username;

        public Entry(long userId, int type, String nickname, String portrait, String signature, String username) {
            this.userId = userId;
            this.type = type;
            this.nickname = nickname;
            this.portrait = portrait;
            this.signature = signature;
            this.username = username;
        }

        public long getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public String getUsername() {
            return username;
        }
    }

    private final ImmutableList<Entry> users;

    public UserSync(ImmutableList<Entry> users) {
        this.users = users;
    }

    public ImmutableList<Entry> getUsers() {
        return users;
    }
}
