package com.lanvevo.foundation.phonebook.status;

/**
 * Where an address book entry stands: a friend, a user of the app who is not a friend yet, or
 * a number no user of the app has.
 */
public enum RelationStatus {
    FRIEND,
    NOT_FRIEND,
    NOT_METOO_USER
}
