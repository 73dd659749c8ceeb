package com.sdk.app.model.data.chat.group.member.list.entity;

/**
 * The members a group message names.
 */
public class ChatMemberList {

    /** A member of the chat: its user id and the user name it has there. */
    public static class ChatMember {
        private final long userId;
        private final String userName;

        public ChatMember(long userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
