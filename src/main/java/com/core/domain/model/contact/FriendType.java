package com.core.domain.model.contact;

/**
 * How a user stands to the signed-in user ("ft"). from(int) maps unknown codes to UNKNOWN.
 */
public enum FriendType {
    UNKNOWN(-1),
    STRANGER(0),
    FRIEND(1);

    private final int value;

    FriendType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FriendType from(int value) {
        for (FriendType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
