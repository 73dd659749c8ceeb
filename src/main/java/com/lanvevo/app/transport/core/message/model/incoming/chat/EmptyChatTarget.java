package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * EmptyChatTarget.
 */
public class EmptyChatTarget extends ChatTarget {
    private static final EmptyChatTarget INSTANCE = new EmptyChatTarget();

    public static EmptyChatTarget getInstance() {
        return INSTANCE;
    }
}
