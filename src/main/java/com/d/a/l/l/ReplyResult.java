/*
 * Maps reply results to int codes and back; from does a linear scan of values() and returns
 * UNKNOWN for any code without a constant, e.g. 7.
 */
package com.d.a.l.l;

/**
 * 回复结果
 */
public enum ReplyResult {
    UNKNOWN(-1),
    // 赞同/接受
    AGREED(0),
    // 拒绝
    DECLINED(1),
    ;

    private final int code;

    private ReplyResult(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static ReplyResult from(int code) {
        for (ReplyResult result : values()) {
            if (result.getValue() == code) {
                return result;
            }
        }
        return UNKNOWN;
    }
}
