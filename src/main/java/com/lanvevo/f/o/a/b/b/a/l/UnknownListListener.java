package com.lanvevo.f.o.a.b.b.a.l;

import java.util.List;

/**
 * Receives the users the server knows only by id and nickname ("ul").
 */
public interface UnknownListListener {

    /** One entry: its id, the user's id and nickname. */
    final class UnknownEntry {
        private final long id;
        private final long userId;
        private final String nickname;

        public UnknownEntry(long id, long userId, String nickname) {
            this.id = id;
            this.userId = userId;
            this.nickname = nickname;
        }

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }
    }

    void setUnknowns(List<UnknownEntry> unknowns);
}
