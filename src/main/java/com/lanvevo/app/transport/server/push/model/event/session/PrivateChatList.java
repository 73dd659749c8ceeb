package com.lanvevo.app.transport.server.push.model.event.session;

import com.core.data.chat.type.ChatType;

/**
 * PrivateChatList.
 */
public class PrivateChatList {
    public Object add(long a0, ChatType a1) {
        return null;
    }
}
