package com.lanvevo.chat.event.listener.api;

/**
 * GroupEventListener.
 */
public class GroupEventListener {
    public static Object EventType;
    public static Object GroupMemberManager;

    public static class MemberInfoEvent {
    }

    public static class MemberListResult {
    }

    public static class MemberRecord {
    }

    public static class StatusEvent {
    }

}
