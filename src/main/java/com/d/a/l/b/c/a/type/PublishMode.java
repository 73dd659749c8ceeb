/*
 * Maps integer codes to publish or listen modes, where PUBLISH is 0 and UNKNOWN is -1.
 */
package com.d.a.l.b.c.a.type;

public enum PublishMode {
    UNKNOWN(-1),
    PUBLISH(0),
    LISTEN(1),
    ;
    private final int code;

    PublishMode(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /**
     * from(1) gives LISTEN, and an unmatched code such as 2 gives UNKNOWN instead of throwing.
     */
    public static PublishMode from(int value) {
        for (PublishMode publishMode : PublishMode.values()) {
            if (publishMode.getValue() == value) {
                return publishMode;
            }
        }
        return UNKNOWN;
    }
}
