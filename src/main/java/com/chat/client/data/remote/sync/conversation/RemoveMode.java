/*
 * Maps an integer to a removal mode by scanning all constants, falling back to UNKNOWN: from(2)
 * gives REMOVE_CONVO_ONLY, while from(0) and from(7) both give UNKNOWN.
 */
package com.chat.client.data.remote.sync.conversation;

public enum RemoveMode {
    UNKNOWN(0), REMOVE_CONVO_AND_MESSAGES(1), REMOVE_CONVO_ONLY(2);

    private final int value;

    RemoveMode(final int value) {
        this.value = value;
    }

    public static RemoveMode from(int value) {
        for (RemoveMode mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }

        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }
}
