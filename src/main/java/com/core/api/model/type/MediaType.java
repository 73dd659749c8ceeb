package com.core.api.model.type;

/**
 * What the user is producing in a chat, as shown to the other side while typing
 * ("typing...", "recording audio...", "sending a photo...").
 */
public enum MediaType {
    TEXT(0),
    SOUND(1),
    IMAGE(2),
    VIDEO(3),
    FILE(4),
    LOCATION(5);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values read as TEXT. */
    public static MediaType from(int value) {
        for (MediaType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TEXT;
    }
}
