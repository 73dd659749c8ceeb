package com.lanvevo.app.transport.core.message.model.incoming.chat;

/**
 * GroupChatTarget.
 */
public class GroupChatTarget {
    public Object SECURED_PRIVATE_CHAT;
    private long msuid;
    private String targetUuid;
    private long msrid;
    private long groupId;

    public GroupChatTarget(long msuid, String targetUuid, long msrid, long groupId) {
        this.msuid = msuid;
        this.targetUuid = targetUuid;
        this.msrid = msrid;
        this.groupId = groupId;
    }
}
