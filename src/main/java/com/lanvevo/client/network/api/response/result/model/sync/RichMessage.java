package com.lanvevo.client.network.api.response.result.model.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.client.network.api.common.model.group.GroupChat;

/**
 * The "rich" section of the sync reply: the cursor, the group chats and the messages, each absent
 * when the reply has none.
 */
public class RichMessage {
    private final Optional<Long> cursor;
    private final Optional<ImmutableList<GroupChat>> groupChats;
    private final Optional<ImmutableList<ChatMessageProto>> messages;

    public RichMessage(Optional<Long> cursor, Optional<ImmutableList<GroupChat>> groupChats,
                       Optional<ImmutableList<ChatMessageProto>> messages) {
        this.cursor = cursor;
        this.groupChats = groupChats;
        this.messages = messages;
    }

    public Optional<Long> getCursor() {
        return cursor;
    }

    public Optional<ImmutableList<GroupChat>> getGroupChats() {
        return groupChats;
    }

    public Optional<ImmutableList<ChatMessageProto>> getMessages() {
        return messages;
    }
}
