package com.im.sdk.protocol.api.chat.message.system.body.member;

/**
 * MemberListBody.
 */
public class MemberListBody {
    public static class Member {
    }

}
