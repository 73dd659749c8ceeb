package com.messaging.client.core.api.request.group.member.model;

/**
 * GroupMsuidInfo.
 */
public class GroupMsuidInfo {
    public long getMsuid() {
        return 0;
    }
}
