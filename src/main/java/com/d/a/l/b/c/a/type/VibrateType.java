/*
 * Maps vibration codes to vibration kinds and marks which kinds should actually vibrate. Code 2
 * has no constant, so from(2) yields UNKNOWN.
 */
package com.d.a.l.b.c.a.type;

import java.util.EnumSet;

public enum VibrateType {
    UNKNOWN(-1),
    GROUP_OWNER_VIBRATE_MEMBERS(0),
    GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM(1),
    USER_VIBRATE_USER(3),
    USER_AGREED_TO_ENTER_CHAT_ROOM(4),
    USER_DECLINED_TO_ENTER_CHAT_ROOM(5);

    private final int code;

    VibrateType(int code) {
        this.code = code;
    }

    public static VibrateType from(int value) {
        for (VibrateType vibrateType : VibrateType.values()) {
            if (vibrateType.getValue() == value) {
                return vibrateType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }

    /**
     * Static EnumSet holding the only two kinds that trigger vibration, leaving out agreements,
     * declines and UNKNOWN.
     */
    private static final EnumSet<VibrateType> vibrateTypes = EnumSet.of(GROUP_OWNER_VIBRATE_MEMBERS, USER_VIBRATE_USER);

    /**
     * For example, USER_VIBRATE_USER gives true, while USER_DECLINED_TO_ENTER_CHAT_ROOM and
     * UNKNOWN give false.
     */
    public boolean shouldVibrate() {
        return vibrateTypes.contains(this);
    }
}
