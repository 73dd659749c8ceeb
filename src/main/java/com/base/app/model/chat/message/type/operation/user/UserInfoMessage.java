package com.base.app.model.chat.message.type.operation.user;

/**
 * UserInfoMessage.
 */
public class UserInfoMessage {
    public static class UserSecureType {
    }

}
