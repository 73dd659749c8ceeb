package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.core.data.chat.type.ChatType;

/**
 * A message of a secured chat: its sender ("msuid"), uuid, room id and the session ("msrid").
 */
public class SecuredChatTarget extends ChatTarget {
    private final long msuid;
    private final String targetUuid;
    private final long msrid;
    private final long groupId;

    public SecuredChatTarget(long msuid, String targetUuid, long msrid, long groupId) {
        this.msuid = msuid;
        this.targetUuid = targetUuid;
        this.msrid = msrid;
        this.groupId = groupId;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }

    @Override
    public String getUuid() {
        return targetUuid;
    }

    @Override
    public long getSenderId() {
        return msuid;
    }

    @Override
    public long getTargetId() {
        return groupId;
    }
}
