package com.core.data.chat.type;

/**
 * Type of a chat room, as carried in the "rmtp" field of the protocol.
 */
public enum ChatType {
    UNKNOWN(-1),
    PRIVATE_CHAT(1),
    GROUP_CHAT(2),
    SECURED_PRIVATE_CHAT(3),
    STRANGER_CHAT_ARCHIVE(4);

    /** Short name used where the code only tells groups from the rest. */
    public static final ChatType GROUP = GROUP_CHAT;

    private final int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a protocol code to its type; unknown codes give UNKNOWN.
     */
    public static ChatType from(int value) {
        for (ChatType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
