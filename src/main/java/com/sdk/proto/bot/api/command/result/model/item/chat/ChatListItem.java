package com.sdk.proto.bot.api.command.result.model.item.chat;

/**
 * A mention inside a message's text: where it stands in the shown text, and the mention span it
 * came from.
 */
public final class ChatListItem {

    private final Object position;
    private final Object span;

    public ChatListItem(Object position, Object span) {
        this.position = position;
        this.span = span;
    }

    public Object getPosition() {
        return position;
    }

    public Object getSpan() {
        return span;
    }
}
