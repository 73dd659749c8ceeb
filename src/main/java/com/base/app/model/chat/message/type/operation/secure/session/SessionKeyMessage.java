package com.base.app.model.chat.message.type.operation.secure.session;

/**
 * SessionKeyMessage.
 */
public class SessionKeyMessage {
    /**
 * SessionSecureType.
 */
    public static class SessionSecureType {
        public static SessionSecureType from(int a0) {
            return null;
        }
    }
}
