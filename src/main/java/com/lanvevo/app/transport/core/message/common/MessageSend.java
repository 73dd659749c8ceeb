package com.lanvevo.app.transport.core.message.common;

/**
 * What an inbound chat update ("ICH") says changed on the server.
 */
public class MessageSend {
    /**
     * The kind of change, by the code the server sends; a code not listed is UNKNOWN.
     */
    public enum Result {
        UNKNOWN(-1),
        MY_USER_DATA_CHANGED(1),
        CHAT_ROOM_DATA_CHANGED(2),
        GROUP_MEMBER_LIST_CHANGED(3),
        CONTACTS_CHANGED(4),
        SECURED_PRIVATE_CHAT_ROOM_SETTINGS_CHANGED(5),
        APPLY_CONTACT_DATA_CHANGE(6);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static Result from(int code) {
            for (Result result : values()) {
                if (result.code == code) {
                    return result;
                }
            }
            return UNKNOWN;
        }
    }
}
