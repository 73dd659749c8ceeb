package com.core.api.protocol.packet.bot.inline.response.result;

import com.google.common.collect.ImmutableList;

/**
 * Suggestions that replace the text after the bot mention in the input box.
 */
public class BotReplaceResult extends BotResponse {

    /** One suggestion; its text replaces the query in the input box. */
    public static class Item {
        private final String title;
        private final String description;
        private final String text;

        public Item(String title, String description, String text) {
            this.title = title;
            this.description = description;
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getText() {
            return text == null ? "" : text;
        }
    }

    private final ImmutableList<Item> items;

    public BotReplaceResult(String requestId, ImmutableList<Item> items) {
        super(requestId);
        this.items = items == null ? ImmutableList.<Item>of() : items;
    }

    public ImmutableList<Item> getItems() {
        return items;
    }
}
