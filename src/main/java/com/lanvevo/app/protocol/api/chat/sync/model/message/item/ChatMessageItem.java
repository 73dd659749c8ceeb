package com.lanvevo.app.protocol.api.chat.sync.model.message.item;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

/** A message of a chat sync batch, with its sender. */
public class ChatMessageItem extends ChatMessageProto {

    private final ChatMemberRef sender;

    public ChatMessageItem(ChatMemberRef sender) {
        this.sender = sender;
    }

    @Override
    public ChatMemberRef getSender() {
        return sender;
    }
}
