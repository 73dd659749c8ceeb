package com.selvevik.client.domain.chat;

/**
 * Why a message was removed from a conversation, as stored ("remove_type") and sent on the wire.
 * from(int) maps an unknown value to UNKNOWN.
 */
public enum Payload {
    UNKNOWN(-1),
    REMOVE_BY_MYSELF(0),
    REMOVE_BY_SUPERVISOR(1),
    REVOKE(2);

    private final int value;

    Payload(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Payload from(int value) {
        for (Payload payload : values()) {
            if (payload.value == value) {
                return payload;
            }
        }
        return UNKNOWN;
    }
}
