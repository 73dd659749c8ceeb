package com.sdk.app.model.data.chat.group.member.list.entity;

/**
 * ChatMemberList.
 */
public class ChatMemberList {
    public static class ChatMember {
    }

}
