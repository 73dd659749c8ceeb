package com.lanvevo.foundation.phonebook.status;

/**
 * Whether an address book entry who uses the app is already a friend.
 */
public enum RelationStatus {
    FRIEND,
    NOT_FRIEND
}
