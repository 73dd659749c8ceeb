package com.lanvevo.core.net.session.im.model.push.notify.typing.stop;

import com.core.data.chat.type.ChatType;

/**
 * A user stops typing in a chat: the chat's type, the user and the chat (the peer or the group).
 */
public class StopTypingMessage {
    private final ChatType chatType;
    private final long userId;
    private final long targetId;

    public StopTypingMessage(ChatType chatType, long userId, long targetId) {
        this.chatType = chatType;
        this.userId = userId;
        this.targetId = targetId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getUserId() {
        return userId;
    }

    public long getTargetId() {
        return targetId;
    }
}
