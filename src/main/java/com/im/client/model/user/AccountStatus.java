package com.im.client.model.user;

/**
 * AccountStatus.
 */
public class AccountStatus {
    public static final int UNKNOWN = 0;
}
