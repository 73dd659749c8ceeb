package com.lanvevo.app.transport.core.message.model.incoming.chat;

/**
 * SecuredChatTarget.
 */
public class SecuredChatTarget {
    private long msuid;
    private String targetUuid;
    private long msrid;
    private long groupId;

    public SecuredChatTarget(long msuid, String targetUuid, long msrid, long groupId) {
        this.msuid = msuid;
        this.targetUuid = targetUuid;
        this.msrid = msrid;
        this.groupId = groupId;
    }
}
