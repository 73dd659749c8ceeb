package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.core.data.chat.type.ChatType;

/**
 * A message of a private chat: its uuid, the room id, its sender ("msuid") and receiver ("mstuid").
 */
public class PrivateChatTarget extends ChatTarget {
    private final String targetUuid;
    private final long msrid;
    private final long msuid;
    private final long mstuid;

    public PrivateChatTarget(String targetUuid, long msrid, long msuid, long mstuid) {
        this.targetUuid = targetUuid;
        this.msrid = msrid;
        this.msuid = msuid;
        this.mstuid = mstuid;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.PRIVATE_CHAT;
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
        return mstuid;
    }
}
