package com.lanvevo.app.merge.filter;

import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.chat.client.model.user.Contact;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.lanvevo.app.core.contact.model.OfficialContact;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.app.model.contact.impl.BotUser;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.platform.client.model.contact.ContactChange;
import com.platform.client.model.contact.PresenceKind;
import com.platform.client.model.contact.StatusContact;
import com.zenlavio.Reading;

/**
 * Merges the data one server reply or push carries about a user into the stored contact.
 * matches writes every value the data holds into the contact and says whether the contact
 * changed, that is whether it is worth saving. A value the data does not carry stays null and
 * leaves the contact's field as it is. GeneralFilter, OfficialFilter, BotFilter and StatusFilter
 * read the other kinds of data into it.
 */
public class ContactChangeFilter {

    private String nickname;
    private String remark;
    private String portrait;
    private String signature;
    private String username;
    private Boolean friend;
    private Boolean hidden;
    private Boolean blocked;
    private Boolean online;
    private Long lastActiveTime;
    private PresenceKind presence;
    private String introduction;
    private String welcomeMessage;
    private Reading phone;

    ContactChangeFilter() {
    }

    public static ContactChangeFilter of(ContactChange change) {
        ContactChangeFilter filter = new ContactChangeFilter()
                .friend(change.isFriend())
                .hidden(change.isHidden())
                .blocked(change.isBlocked());
        return filter.remark(change.getRemark());
    }

    /** A session of the owner names the peer's avatar. */
    public static ContactChangeFilter of(MetooEvent event) {
        return new ContactChangeFilter().portrait(event.getAvatarPrefix());
    }

    ContactChangeFilter nickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    ContactChangeFilter remark(String remark) {
        this.remark = remark;
        return this;
    }

    ContactChangeFilter portrait(String portrait) {
        this.portrait = portrait;
        return this;
    }

    ContactChangeFilter signature(String signature) {
        this.signature = signature;
        return this;
    }

    ContactChangeFilter username(String username) {
        this.username = username;
        return this;
    }

    ContactChangeFilter friend(boolean friend) {
        this.friend = friend;
        return this;
    }

    ContactChangeFilter hidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    ContactChangeFilter blocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    ContactChangeFilter online(boolean online) {
        this.online = online;
        return this;
    }

    ContactChangeFilter lastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
        return this;
    }

    ContactChangeFilter presence(PresenceKind presence) {
        this.presence = presence;
        return this;
    }

    /** A bot's description. */
    ContactChangeFilter introduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    /** A bot's welcome text. */
    ContactChangeFilter welcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
        return this;
    }

    ContactChangeFilter phone(Reading phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Writes the carried values into the contact. True when any field changed; a placeholder is
     * never accepted, since it is not stored.
     */
    public boolean matches(Contact contact) {
        if (contact == null || contact.isPlaceholder()) {
            return false;
        }
        boolean changed = false;
        if (nickname != null && !nickname.equals(contact.getNickname())) {
            contact.setNickname(nickname);
            changed = true;
        }
        if (remark != null && !remark.equals(contact.getRemark())) {
            contact.setRemark(remark);
            changed = true;
        }
        if (portrait != null && !portrait.equals(contact.getPortrait())) {
            contact.setPortrait(portrait);
            changed = true;
        }
        if (signature != null && !signature.equals(contact.getSignature())) {
            contact.setSignature(signature);
            changed = true;
        }
        if (username != null && !username.equals(contact.getUsername())) {
            contact.setUsername(username);
            changed = true;
        }
        if (hidden != null && hidden != contact.isHidden()) {
            contact.setHidden(hidden);
            changed = true;
        }
        if (blocked != null && blocked != contact.isBlocked()) {
            contact.setBlocked(blocked);
            changed = true;
        }
        if (online != null && online != contact.isOnline()) {
            contact.setOnline(online);
            changed = true;
        }
        if (lastActiveTime != null && lastActiveTime != contact.getLastActiveTime()) {
            contact.setLastActiveTime(lastActiveTime);
            changed = true;
        }
        if (presence != null && contact instanceof StatusContact
                && presence != ((StatusContact) contact).getPresence()) {
            ((StatusContact) contact).setPresence(presence);
            changed = true;
        }
        if (introduction != null && contact instanceof BotContact
                && !introduction.equals(((BotContact) contact).getIntroduction())) {
            ((BotContact) contact).setIntroduction(introduction);
            changed = true;
        }
        if (welcomeMessage != null && contact instanceof BotUser
                && !welcomeMessage.equals(((BotUser) contact).getWelcomeMessage())) {
            ((BotUser) contact).setWelcomeMessage(welcomeMessage);
            changed = true;
        }
        if (phone != null && contact instanceof OrderDetail && !phone.equals(((OrderDetail) contact).getReading())) {
            ((OrderDetail) contact).setReading(phone);
            changed = true;
        }
        if (friend != null) {
            changed |= mergeFriend(contact, friend);
        }
        return changed;
    }

    private static boolean mergeFriend(Contact contact, boolean friend) {
        if (contact instanceof GeneralContact && ((GeneralContact) contact).isFriend() != friend) {
            ((GeneralContact) contact).setFriend(friend);
            return true;
        }
        if (contact instanceof OfficialContact && ((OfficialContact) contact).isFriend() != friend) {
            ((OfficialContact) contact).setFriend(friend);
            return true;
        }
        return false;
    }
}
