package com.lanvevo.client.network.api.response.result.model.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * The "srich" section of the sync reply: its cursor and its chats, absent when the reply has none.
 */
public class RichList {
    private final long cursor;
    private final Optional<ImmutableList<RichItem>> items;

    public RichList(long cursor, Optional<ImmutableList<RichItem>> items) {
        this.cursor = cursor;
        this.items = items;
    }

    public long getCursor() {
        return cursor;
    }

    public Optional<ImmutableList<RichItem>> getItems() {
        return items;
    }
}
