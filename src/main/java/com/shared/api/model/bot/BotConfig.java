package com.shared.api.model.bot;

import com.platform.client.model.keyboard.ReplyKeyboard;

/** What a bot set up for its chat: the keyboard it shows and the message that keyboard answers. */
public class BotConfig {

    private final ReplyKeyboard keyboard;
    private final String replyUuid;

    public BotConfig(ReplyKeyboard keyboard, String replyUuid) {
        this.keyboard = keyboard;
        this.replyUuid = replyUuid;
    }

    public ReplyKeyboard getKeyboard() {
        return keyboard;
    }

    public String getReplyUuid() {
        return replyUuid;
    }
}
