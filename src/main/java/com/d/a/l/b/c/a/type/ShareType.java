/*
 * Maps share codes to default or shared-URL sharing, with -1 as UNKNOWN.
 */
package com.d.a.l.b.c.a.type;

public enum ShareType {
    UNKNOWN(-1),
    DEFAULT(0),
    SHARED_URL(1),
    ;

    private final int code;

    ShareType(int code) {
        this.code = code;
    }

    /**
     * Linear scan, so from(1) yields SHARED_URL and any other unlisted code yields UNKNOWN.
     */
    public static ShareType from(int code) {
        for (ShareType shareType : ShareType.values()) {
            if (shareType.getValue() == code) {
                return shareType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }
}
