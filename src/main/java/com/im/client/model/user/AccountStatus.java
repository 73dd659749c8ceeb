package com.im.client.model.user;

/**
 * AccountStatus.
 */
public enum AccountStatus {
    UNKNOWN;
}
