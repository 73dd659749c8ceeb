package yx.parrot.im.bot.model;

import com.lanvevo.facade.model.contact.bot.BotContact;

/**
 * A text to send to a bot by mentioning it: the text and the bot it is addressed to.
 */
public class BotAtInfo {
    private final String text;
    private final BotContact botContact;

    public BotAtInfo(String text, BotContact botContact) {
        this.text = text;
        this.botContact = botContact;
    }

    public String getText() {
        return text;
    }

    public BotContact getBotContact() {
        return botContact;
    }
}
