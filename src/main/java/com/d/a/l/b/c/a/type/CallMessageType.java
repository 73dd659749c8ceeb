/*
 * Maps integer call message codes to call events. Codes 101 and 102 cover starting and ending an
 * audio chat in a group, and codes 201 to 209 cover audio chat and video call outcomes.
 */
package com.d.a.l.b.c.a.type;

public enum CallMessageType {
    UNKNOWN(-1),
    START_AUDIO_CHAT_IN_GROUP(101),
    END_AUDIO_CHAT_IN_GROUP(102),
    START_AUDIO_CHAT(201),
    AUDIO_CHAT_END(202),
    AUDIO_CHAT_CANCELED(203),
    AUDIO_CHAT_REJECTED(204),
    NO_RESPONSE(205),
    START_VIDEO_CALL(206),
    VIDEO_CALL_END(207),
    VIDEO_CALL_CANCELED(208),
    VIDEO_CALL_REJECTED(209),
    ;

    private final int code;

    CallMessageType(int code) {
        this.code = code;
    }

    /**
     * Scans every constant, so a code outside the list, such as 103 or 210, gives UNKNOWN and
     * never null.
     */
    public static CallMessageType from(int value) {
        for (CallMessageType callMessageType : CallMessageType.values()) {
            if (callMessageType.getValue() == value) {
                return callMessageType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }
}
