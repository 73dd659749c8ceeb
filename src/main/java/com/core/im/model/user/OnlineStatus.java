package com.core.im.model.user;

/**
 * How recently a contact was online, as the contact list shows it.
 */
public enum OnlineStatus {
    UNKNOWN,
    ONLINE,
    BEEN_ONLINE_RECENTLY,
    NOT_ONLINE_FOR_A_LONG_TIME,
    OFFLINE
}
