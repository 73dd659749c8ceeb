package com.base.app.model.chat.message.type.operation.user;

/**
 * The secure user-info frame of a secured chat.
 */
public class UserInfoMessage {
    /**
     * The secure message type a frame carries, as its code.
     */
    public static class UserSecureType {
        private final int value;

        private UserSecureType(int value) {
            this.value = value;
        }

        public static UserSecureType from(int value) {
            return new UserSecureType(value);
        }
    }
}
