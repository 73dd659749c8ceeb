package com.im.sdk.protocol.api.chat.message.system.body.member;

import com.sdk.app.model.data.chat.group.member.list.entity.ChatMemberList;

/**
 * The member list a group system message carries.
 */
public class MemberListBody {

    /** One member named in the message: the user id and the name shown for it. */
    public static class Member extends ChatMemberList.ChatMember {

        public Member(long userId, String name) {
            super(userId, name);
        }

        public String getName() {
            return getUserName();
        }
    }
}
