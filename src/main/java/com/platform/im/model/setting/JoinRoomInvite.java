package com.platform.im.model.setting;

/**
 * Who may invite the user into a group. Unknown codes give UNKNOWN.
 */
public enum JoinRoomInvite {
    UNKNOWN(-1),
    ENABLE_TO_ALL(0),
    ENABLE_TO_CONTACT(1),
    DISABLE(2);

    private final int value;

    JoinRoomInvite(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JoinRoomInvite from(int value) {
        for (JoinRoomInvite item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
