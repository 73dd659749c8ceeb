package com.base.app.model.chat.message.type.operation.secure.reply;

/**
 * ReplyMessage.
 */
public class ReplyMessage {
    /**
 * ReplySecureType.
 */
    public static class ReplySecureType {
        public static ReplySecureType from(int a0) {
            return null;
        }
    }
}
