package com.lanvevo.app.builder.contact;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.lanvevo.app.core.contact.model.OfficialContact;
import com.lanvevo.app.protocol.api.push.event.model.bot.ContactSetEvent;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.platform.client.model.contact.BaseContact;
import com.platform.client.model.contact.PlaceholderContact;
import com.platform.client.protocol.response.session.event.common.bot.ContactListEvent;

/** Builds new contacts: an empty one of a kind, or a bot from the profile a push carries. */
public final class ContactFactory {

    private ContactFactory() {
    }

    /** A contact of the kind holding only the id; a placeholder for UNKNOWN. */
    public static BaseContact create(long id, Contact.ContactType type) {
        switch (type) {
            case GENERAL:
                return new GeneralContact(id);
            case OFFICIAL:
                return new OfficialContact(id);
            case BOT:
                return new BotContact(id);
            default:
                return new PlaceholderContact(id);
        }
    }

    public static BaseContact create(ContactSetEvent.Item item) {
        return bot(item.getId(), item.getNickname(), item.getAvatar(), item.getUsername());
    }

    public static BaseContact create(ContactListEvent.Item item) {
        BotContact bot = bot(item.getId(), item.getNickname(), item.getAvatar(), item.getUsername());
        bot.setIntroduction(item.getDescription());
        bot.setWelcomeMessage(item.getWelcomeMessage());
        return bot;
    }

    private static BotContact bot(long id, String nickname, String avatar, String username) {
        BotContact bot = new BotContact(id);
        bot.setNickname(nickname);
        bot.setPortrait(avatar);
        bot.setUsername(username);
        bot.syncedContact();
        return bot;
    }
}
