package com.lanvevo.app.transport.server.push.model.event.session;

import com.core.data.chat.type.ChatType;
import com.lanvevo.core.transport.protocol.message.model.inbound.settings.UserDataList;

/**
 * The private and secured private chats a session push lists, by peer id.
 */
public class PrivateChatList extends UserDataList {
    public void add(long chatId, ChatType type) {
        addEntry(new Entry(chatId, type));
    }
}
