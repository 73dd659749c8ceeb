package com.base.app.model.chat.message.type.operation.user;

/**
 * UserInfoMessage.
 */
public class UserInfoMessage {
    /**
 * UserSecureType.
 */
    public static class UserSecureType {
        public static UserSecureType from(int a0) {
            return null;
        }
    }
}
