package com.lanvevo.facade.model.contact;

/**
 * Where an address book entry stands with this user: not using the app, a user of it who is not
 * a contact yet, or a contact.
 */
public enum ContactStatus {
    NOT_METOO_USER,
    METOO_USER,
    CONTACT
}
