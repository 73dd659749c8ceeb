package com.lanvevo.core.account.message;

/**
 * MessageCategory.
 */
public class MessageCategory {
    public static MessageCategory from(String a0) {
        return null;
    }
}
