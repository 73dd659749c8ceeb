/*
 * Maps each notification mode to an int code; from checks every constant in declaration order and
 * returns UNKNOWN for any code with no constant, e.g. 5.
 */
package com.d.a.l.l;

/**
 * 通知模式
 */
public enum NotifyMode {
    UNKNOWN(-1),
    // 关闭通知
    DISABLED(0),
    // 声音加震动
    SOUND_WITH_VIBRATE(1),
    // 仅震动
    JUST_VIBRATE(2),
    ;

    private final int code;

    private NotifyMode(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static NotifyMode from(int code) {
        for (NotifyMode mode : values()) {
            if (mode.getValue() == code) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
