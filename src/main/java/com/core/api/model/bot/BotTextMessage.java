package com.core.api.model.bot;

/**
 * A text a bot asks the chat to send on the user's behalf.
 */
public class BotTextMessage {
    private final String text;

    public BotTextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
