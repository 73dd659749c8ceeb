/*
 * Maps vibrate scopes to int codes; from checks every constant and falls back to UNKNOWN for codes
 * it does not define.
 */
package com.d.a.l.l;

/**
 * 震动范围
 */
public enum VibrateScope {
    UNKNOWN(-1),
    // 群主震动全体成员
    GROUP_OWNER_VIBRATE_ALL_MEMBERS(0),
    // 用户震动用户
    USER_VIBRATE_USER(1),
    ;

    private final int code;

    private VibrateScope(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static VibrateScope from(int code) {
        for (VibrateScope scope : values()) {
            if (scope.getValue() == code) {
                return scope;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the code as text instead of the constant name, so USER_VIBRATE_USER prints as "1"
     * and UNKNOWN as "-1"; name() still gives the name.
     */
    @Override
    public String toString() {
        return code + "";
    }
}
