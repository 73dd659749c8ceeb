package com.platform.client.model.contact;

/**
 * How recently a contact who hides the exact last active time was seen. UNKNOWN when the exact
 * time is known, or nothing is.
 */
public enum PresenceKind {
    UNKNOWN(0),
    RECENTLY(1),
    WITHIN_WEEK(2),
    WITHIN_MONTH(3),
    LONG_AGO(4);

    private final int value;

    PresenceKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PresenceKind from(int value) {
        for (PresenceKind kind : values()) {
            if (kind.value == value) {
                return kind;
            }
        }
        return UNKNOWN;
    }
}
