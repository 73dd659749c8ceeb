package com.core.sdk.storage.contact;

import com.chat.client.model.user.Contact;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.platform.client.model.contact.BaseContact;
import com.lanvevo.core.data.local.db.ContactDb;
import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.facade.model.contact.bot.BotContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts of each account on this device, by owner and user id. The contact database owns
 * the one instance; the contacts are kept in memory for the life of the process (no table is
 * written), and every contact saved also goes into the contact cache the user manager reads.
 */
public class ContactStore {

    private final Map<Long, Map<Long, Contact>> owners = new ConcurrentHashMap<>();

    /**
     * The contact database hands over its database and namespace; the contacts are kept in
     * memory, so neither is used.
     */
    public ContactStore(Object database, String namespace) {
    }

    public static ContactStore getInstance() {
        return ContactDb.getInstance().getContactDao();
    }

    private Map<Long, Contact> contactsOf(long ownerId) {
        Map<Long, Contact> contacts = owners.get(ownerId);
        if (contacts == null) {
            contacts = new ConcurrentHashMap<>();
            Map<Long, Contact> earlier = ((ConcurrentHashMap<Long, Map<Long, Contact>>) owners).putIfAbsent(ownerId, contacts);
            if (earlier != null) {
                contacts = earlier;
            }
        }
        return contacts;
    }

    /** Placeholders hold only an id and are never stored. */
    public void saveContact(long ownerId, Contact contact) {
        if (contact != null && !contact.isPlaceholder()) {
            contactsOf(ownerId).put(contact.getId(), contact);
            OrderManager.getInstance().save(contact);
        }
    }

    public void saveAll(long ownerId, Iterable<? extends Contact> contacts) {
        for (Contact contact : contacts) {
            saveContact(ownerId, contact);
        }
    }

    /** The stored contacts of the owner among the ids; ids with none are left out. */
    public Map<Long, Contact> loadContacts(long ownerId, Set<Long> ids) {
        Map<Long, Contact> stored = contactsOf(ownerId);
        Map<Long, Contact> found = new HashMap<>();
        for (long id : ids) {
            Contact contact = stored.get(id);
            if (contact != null) {
                found.put(id, contact);
            }
        }
        return found;
    }

    /** The bots among the ids, from the contacts known to this device. */
    public Map<Long, BotContact> loadBots(Set<Long> ids) {
        Map<Long, BotContact> bots = new HashMap<>();
        for (long id : ids) {
            Contact contact = OrderManager.getInstance().findContact(id).orNull();
            if (contact instanceof BotContact) {
                bots.put(id, (BotContact) contact);
            }
        }
        return bots;
    }

    /** The general users among the ids, from the contacts known to this device. */
    public Map<Long, GeneralContact> loadGenerals(Set<Long> ids) {
        Map<Long, GeneralContact> generals = new HashMap<>();
        for (long id : ids) {
            Contact contact = OrderManager.getInstance().findContact(id).orNull();
            if (contact instanceof GeneralContact) {
                generals.put(id, (GeneralContact) contact);
            }
        }
        return generals;
    }

    /** The typed contacts among the ids, from the contacts known to this device. */
    public ImmutableMap<Long, BaseContact> loadBaseContacts(Set<Long> ids) {
        ImmutableMap.Builder<Long, BaseContact> builder = ImmutableMap.builder();
        for (long id : ids) {
            Contact contact = OrderManager.getInstance().findContact(id).orNull();
            if (contact instanceof BaseContact) {
                builder.put(id, (BaseContact) contact);
            }
        }
        return builder.build();
    }
}
