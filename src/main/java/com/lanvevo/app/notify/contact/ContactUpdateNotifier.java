package com.lanvevo.app.notify.contact;

import com.chat.client.model.user.Contact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners that a contact was updated and stored. */
public final class ContactUpdateNotifier {

    public interface Listener {
        void onContactUpdated(Contact contact);
    }

    private static final ContactUpdateNotifier INSTANCE = new ContactUpdateNotifier();

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private ContactUpdateNotifier() {
    }

    public static ContactUpdateNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onContactUpdated(Contact contact) {
        for (Listener listener : listeners) {
            listener.onContactUpdated(contact);
        }
    }
}
