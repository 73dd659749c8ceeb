/*
 * Represents a secured private chat keyed by a single session id, which getSessionId and getRoomId
 * both return; the chat type is always SECURED_PRIVATE_CHAT.
 */
package com.lanvevo.chat.session;

import com.messaging.sdk.model.chat.session.SecuredChatBase;
import com.core.data.chat.type.ChatType;

public final class SecuredPrivateChat extends SecuredChatBase {
    private final long sessionId;

    public SecuredPrivateChat(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    /** The room of a secured private chat is its session. */
    @Override
    public long getRoomId() {
        return this.sessionId;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }
}
