package com.im.sdk.protocol.api.chat.message.system.body.member;

/**
 * The member list a group system message carries.
 */
public class MemberListBody {

    /** One member named in the message: the user id and the name shown for it. */
    public static class Member {
        private final long userId;
        private final String name;

        public Member(long userId, String name) {
            this.userId = userId;
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
