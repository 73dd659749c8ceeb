package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.core.data.chat.type.ChatType;

/**
 * The target of a push whose chat type is not known: no chat and no message.
 */
public class EmptyChatTarget extends ChatTarget {
    private static final EmptyChatTarget INSTANCE = new EmptyChatTarget();

    public static EmptyChatTarget getInstance() {
        return INSTANCE;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.UNKNOWN;
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public long getSenderId() {
        return 0L;
    }

    @Override
    public long getTargetId() {
        return 0L;
    }
}
