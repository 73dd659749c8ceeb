package com.lanvevo.core.account.message;

/**
 * Category of a broadcast message, named by its code in the message.
 */
public enum MessageCategory {
    RCF, GROUP_CHAT, UNKNOWN;

    /** The category whose name is the code, ignoring case; anything else is UNKNOWN. */
    public static MessageCategory from(String code) {
        for (MessageCategory category : values()) {
            if (category.name().equalsIgnoreCase(code)) {
                return category;
            }
        }
        return UNKNOWN;
    }
}
