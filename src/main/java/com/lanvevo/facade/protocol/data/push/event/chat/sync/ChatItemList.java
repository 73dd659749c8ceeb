package com.lanvevo.facade.protocol.data.push.event.chat.sync;

import com.google.common.base.Optional;
import com.lanvevo.facade.protocol.data.entity.room.settings.ChatItem;

import java.util.List;

/** The chat settings part of a sync, when the sync carried one. */
public class ChatItemList {

    private final Optional<List<ChatItem>> items;

    public ChatItemList(List<ChatItem> items) {
        this.items = Optional.fromNullable(items);
    }

    public Optional<List<ChatItem>> getItems() {
        return items;
    }
}
