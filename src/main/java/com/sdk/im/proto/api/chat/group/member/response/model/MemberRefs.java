package com.sdk.im.proto.api.chat.group.member.response.model;

/**
 * MemberRefs.
 */
public class MemberRefs {
    public static class MemberInfo {
    }

}
