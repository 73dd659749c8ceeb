/*
 * Converts between integer codes and audio chat states through getValue and from.
 */
package com.d.a.l.b.c.a.type;

public enum AudioChatStatus {
    UNKNOWN(-1),
    AUDIO_CHAT_REQUEST(0),
    AUDIO_CHAT_LISTENING(1),
    ;
    private final int code;

    AudioChatStatus(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }


    /**
     * A code with no match, such as 2, returns UNKNOWN rather than null, and from(-1) returns
     * UNKNOWN as well.
     */
    public static AudioChatStatus from(int value) {
        for (AudioChatStatus audioChatStatus : AudioChatStatus.values()) {
            if (audioChatStatus.getValue() == value) {
                return audioChatStatus;
            }
        }
        return UNKNOWN;
    }
}
