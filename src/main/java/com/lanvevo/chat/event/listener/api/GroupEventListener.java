package com.lanvevo.chat.event.listener.api;

/**
 * GroupEventListener.
 */
public class GroupEventListener {
    public static class MemberRecord {
    }

}
