package com.sdk.model.bot.inline.result.list.item.content.chat;

/**
 * A chat in a bot's answer, shown by its title.
 */
public class ChatItem {

    private final String title;

    public ChatItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
