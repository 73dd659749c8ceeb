package com.sdk.proto.bot.api.command.result.model.item.photo;

/**
 * A photo in a bot's answer: the address of the picture.
 */
public class BotItem {

    private final String url;

    public BotItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
