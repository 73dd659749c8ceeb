package com.sdk.app.model.data.chat.group.member.list.entity;

/**
 * ChatMemberList.
 */
public class ChatMemberList {
    /**
 * ChatMember.
 */
    public static class ChatMember {
        public long getUserId() {
            return 0;
        }

        public Object getUserName() {
            return null;
        }
    }
}
