package com.lanvevo.chat.event.listener.api;

/**
 * GroupEventListener.
 */
public class GroupEventListener {
    /**
 * MemberRecord.
 */
    public static class MemberRecord {
    }
}
