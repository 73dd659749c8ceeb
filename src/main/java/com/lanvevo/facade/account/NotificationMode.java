package com.lanvevo.facade.account;

/**
 * How the account is told of incoming messages and calls.
 */
public enum NotificationMode {
    ENABLE,
    DISABLE_NOTIFICATION,
    DISABLE,
}
