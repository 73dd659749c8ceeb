package com.base.app.model.chat.message.type.operation.secure.session;

/**
 * SessionKeyMessage.
 */
public class SessionKeyMessage {
    public static class SessionSecureType {
    }

}
