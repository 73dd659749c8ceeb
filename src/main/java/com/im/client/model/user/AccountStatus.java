package com.im.client.model.user;

/**
 * AccountStatus.
 */
public enum AccountStatus {
    UNKNOWN,
    BEEN_ONLINE_RECENTLY,
    NOT_ONLINE_FOR_A_LONG_TIME;
}
