package com.messaging.client.core.api.request.group.member.model;

/**
 * A request that names only the user it is for ("msuid").
 */
public class GroupMsuidInfo {
    private final long msuid;

    public GroupMsuidInfo(long msuid) {
        this.msuid = msuid;
    }

    public long getMsuid() {
        return msuid;
    }
}
