package com.lanvevo.app.protocol.api.chat.sync.model.metoo.batch.chat;

import com.lanvevo.app.protocol.api.chat.sync.model.message.item.ChatMessageItem;

import java.util.Collections;
import java.util.List;

/** The latest messages of one chat as a sync reply carries them, oldest first. */
public final class ChatSyncBatch {

    private final long chatId;
    private final List<ChatMessageItem> messages;

    public ChatSyncBatch(long chatId, List<ChatMessageItem> messages) {
        this.chatId = chatId;
        this.messages = messages == null ? Collections.<ChatMessageItem>emptyList() : messages;
    }

    public long getChatId() {
        return chatId;
    }

    public List<ChatMessageItem> getMessages() {
        return messages;
    }
}
