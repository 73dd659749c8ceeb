package com.chat.app.net.protocol.message.code.result;

/**
 * The server's result code for one sent message. from(int) maps an unknown code to UNKNOWN_ERROR.
 */
public enum SendResult {
    SUCCEEDED(0),
    FAIL(1),
    SERVER_EXCEPTION(2),
    TOKEN_EXPIRED(3),
    IN_DIALOGIST_BLACKLIST(4),
    DIALOGIST_IN_YOUR_BLACKLIST(5),
    DIALOGIST_DENIED_TO_TALK_WITH_STRANGERS(6),
    MEMBER_CHAT_BE_PROHIBITED(7),
    BE_PROHIBITED_BY_MANAGER(8),
    UNKNOWN_ERROR(-1);

    private final int value;

    SendResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSuccess() {
        return this == SUCCEEDED;
    }

    public static SendResult from(int value) {
        for (SendResult result : values()) {
            if (result.value == value) {
                return result;
            }
        }
        return UNKNOWN_ERROR;
    }

    /** The result a send failure event carries; PersonalChatActivity prompts for each. */
    public enum ResultCode {
        SUCCEEDED,
        DIALOGIST_DENIED_TO_TALK_WITH_STRANGERS,
        TOO_FREQUENTLY,
        PERMISSION_DENIED
    }
}
