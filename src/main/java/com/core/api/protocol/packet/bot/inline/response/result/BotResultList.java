package com.core.api.protocol.packet.bot.inline.response.result;

import com.google.common.collect.ImmutableList;

/**
 * One page of inline bot results. How the chat shows them depends on the result type; a
 * positive next offset means the bot can send another page.
 */
public class BotResultList extends BotResponse {

    public enum ResultType {
        TEXT,
        IMAGE,
        IMAGE_WITH_TEXT,
        REPLACE_IMAGE_WITH_TEXT
    }

    /** One result: a text or an image with optional title and description. */
    public static class Item {
        private final String id;
        private final String title;
        private final String description;
        private final String text;
        private final String imageUrl;
        private final String thumbnailUrl;
        private final int width;
        private final int height;

        public Item(String id, String title, String description, String text, String imageUrl,
                    String thumbnailUrl, int width, int height) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.text = text;
            this.imageUrl = imageUrl;
            this.thumbnailUrl = thumbnailUrl;
            this.width = width;
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl == null ? imageUrl : thumbnailUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final ResultType resultType;
    private final ImmutableList<Item> items;
    private final int nextOffset;

    public BotResultList(String requestId, ResultType resultType, ImmutableList<Item> items, int nextOffset) {
        super(requestId);
        this.resultType = resultType;
        this.items = items == null ? ImmutableList.<Item>of() : items;
        this.nextOffset = nextOffset;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public ImmutableList<Item> getItems() {
        return items;
    }

    /** The offset of the next page; 0 or less when there is none. */
    public int getNextOffset() {
        return nextOffset;
    }
}
