package com.lanvevo.facade.data.cache;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.lanvevo.app.builder.contact.ContactFactory;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.sync.ContactSyncer;
import com.platform.client.model.contact.BaseContact;
import com.platform.client.model.contact.PlaceholderContact;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts this client knows, by user id: every contact the syncer saves and the user manager
 * reads. A user it has no data for reads as a placeholder that holds only the id.
 */
public final class OrderManager {

    private static final OrderManager INSTANCE = new OrderManager();

    private final Map<Long, Contact> contacts = new ConcurrentHashMap<>();

    private OrderManager() {
    }

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    /** The cached contact, as the kind of contact the caller reads it as. */
    @SuppressWarnings("unchecked")
    public <T extends Contact> Optional<T> findContact(long userId) {
        return Optional.fromNullable((T) contacts.get(userId));
    }

    public Optional<GeneralContact> findGeneral(long userId) {
        Contact contact = contacts.get(userId);
        return contact instanceof GeneralContact ? Optional.of((GeneralContact) contact) : Optional.<GeneralContact>absent();
    }

    public boolean hasContact(long userId) {
        return contacts.containsKey(userId);
    }

    public Contact getContactOrPlaceholder(long userId) {
        Contact contact = contacts.get(userId);
        return contact != null ? contact : new PlaceholderContact(userId);
    }

    /** The general user, as getBot and getOfficial give the others: the syncer reads it as one. */
    public Contact getContact(long userId) {
        return getContactOfType(userId, Contact.ContactType.GENERAL);
    }

    /** The contact to change and save again; a placeholder when there is none yet. */
    public Contact getContactForUpdate(long userId) {
        return getContactOrPlaceholder(userId);
    }

    /**
     * The contact when it is of the kind asked for, else a new contact of that kind holding only
     * the id (a placeholder for UNKNOWN).
     */
    public BaseContact getContactOfType(long userId, Contact.ContactType type) {
        Contact contact = contacts.get(userId);
        return contact instanceof BaseContact && contact.getContactType() == type
                ? (BaseContact) contact : ContactFactory.create(userId, type);
    }

    public Contact getBot(long userId) {
        return getContactOfType(userId, Contact.ContactType.BOT);
    }

    public Contact getOfficial(long userId) {
        return getContactOfType(userId, Contact.ContactType.OFFICIAL);
    }

    /** The details of a general user, as the wallet screens show a transfer's other side. */
    public Contact getDetail(long userId) {
        return getContactOfType(userId, Contact.ContactType.GENERAL);
    }

    public Contact getOrder(long userId) {
        return getDetail(userId);
    }

    /** The known contacts among the ids; ids with no contact are left out. */
    public Map<Long, Contact> getContacts(Collection<Long> userIds) {
        Map<Long, Contact> found = new HashMap<>();
        for (long userId : userIds) {
            Contact contact = contacts.get(userId);
            if (contact != null) {
                found.put(userId, contact);
            }
        }
        return found;
    }

    public Map<Long, Contact> fetchContacts(Collection<Long> userIds) {
        return getContacts(userIds);
    }

    /** The cached bots among the ids; other ids are left out. */
    public Map<Long, BotContact> fetchMap(Set<Long> userIds) {
        Map<Long, BotContact> bots = new HashMap<>();
        for (long userId : userIds) {
            Contact contact = contacts.get(userId);
            if (contact instanceof BotContact) {
                bots.put(userId, (BotContact) contact);
            }
        }
        return bots;
    }

    /** Placeholders hold nothing worth keeping and are not stored. */
    public void save(Contact contact) {
        if (contact != null && !contact.isPlaceholder()) {
            contacts.put(contact.getId(), contact);
        }
    }

    /** Whether the user is a cached contact the user hid. */
    public boolean isHidden(long userId) {
        Contact contact = contacts.get(userId);
        return contact != null && contact.isHidden();
    }

    /** Marks the contact for a new sync with the server. */
    public void refresh(long userId) {
        ContactSyncer.getInstance().refreshContact(userId);
    }

    public void updateName(long userId, String name) {
        ContactSyncer.getInstance().updateNickname(userId, name);
    }

    public void clear() {
        contacts.clear();
    }

    /** Every cached contact, copied. */
    public Collection<Contact> getAll() {
        return new java.util.ArrayList<>(contacts.values());
    }
}
