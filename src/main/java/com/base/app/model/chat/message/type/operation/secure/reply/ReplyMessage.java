package com.base.app.model.chat.message.type.operation.secure.reply;

/**
 * The reply frame of a secured chat; its type says which secure message it answers.
 */
public class ReplyMessage {
    /**
     * The secure message type a frame carries, as its code.
     */
    public static class ReplySecureType {
        private final int value;

        private ReplySecureType(int value) {
            this.value = value;
        }

        public static ReplySecureType from(int value) {
            return new ReplySecureType(value);
        }
    }
}
