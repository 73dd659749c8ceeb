package com.lanvevo.core.net.api.socket.payload.incoming.chat;

import com.core.data.chat.type.ChatType;
import com.kit.core.model.chat.ChatAction;

/**
 * An action on one chat (such as a self-destruct timer change): the chat's kind and owner, the
 * action, its target and its value.
 */
public class ChatCommand {
    private final ChatType chatType;
    private final long ownerId;
    private final ChatAction action;
    private final Object targetId;
    private final int value;

    public ChatCommand(ChatType chatType, long ownerId, ChatAction action, Object targetId, int value) {
        this.chatType = chatType;
        this.ownerId = ownerId;
        this.action = action;
        this.targetId = targetId;
        this.value = value;
    }

    public ChatType chatType() {
        return chatType;
    }

    public ChatAction action() {
        return action;
    }

    public long ownerId() {
        return ownerId;
    }

    public Object targetId() {
        return targetId;
    }

    public int value() {
        return value;
    }
}
