package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * SecuredChatTarget.
 */
public class SecuredChatTarget extends ChatTarget {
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
