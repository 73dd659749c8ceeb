package com.base.app.model.chat.message.type.operation.secure.session;

/**
 * The session-key frame of a secured chat, which carries a public key.
 */
public class SessionKeyMessage {
    /**
     * The secure message type a frame carries, as its code.
     */
    public static class SessionSecureType {
        private final int value;

        private SessionSecureType(int value) {
            this.value = value;
        }

        public static SessionSecureType from(int value) {
            return new SessionSecureType(value);
        }
    }
}
