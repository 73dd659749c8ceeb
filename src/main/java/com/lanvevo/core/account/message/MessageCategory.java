package com.lanvevo.core.account.message;

/**
 * MessageCategory.
 */
public class MessageCategory {
    public static int from(String a0) {
        return 0;
    }
}
