package com.lanvevo.client.model;

/**
 * Whether messages from strangers are accepted. Unknown codes give UNKNOWN.
 */
public enum StrangerMessage {
    UNKNOWN(-1),
    ACCEPT(0),
    REJECT(1);

    private final int value;

    StrangerMessage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static StrangerMessage from(int value) {
        for (StrangerMessage item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
