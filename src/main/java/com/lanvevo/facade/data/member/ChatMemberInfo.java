package com.lanvevo.facade.data.member;

/**
 * A member of a chat: the user's id, and what ties the user to the chat (the group id, or the
 * relation the member cache keeps).
 */
public class ChatMemberInfo {

    private final long userId;
    private final Object relation;

    public ChatMemberInfo(long userId, Object relation) {
        this.userId = userId;
        this.relation = relation;
    }

    public ChatMemberInfo(long userId, long groupId) {
        this(userId, (Object) groupId);
    }

    public long getUserId() {
        return userId;
    }
}
