package com.lanvevo.core.net.api.socket.payload.incoming.chat;

import com.core.data.chat.type.ChatType;
import com.kit.core.model.chat.ChatAction;

/**
 * ChatCommand.
 */
public class ChatCommand {
    private Object id;

    public ChatCommand(ChatType a0, Object a1, ChatAction a2, Object id, Object a4) {
        this.id = id;
    }

    public void action() {
    }

    public long ownerId() {
        return 0;
    }

    public Object targetId() {
        return null;
    }

    public int value() {
        return 0;
    }
}
