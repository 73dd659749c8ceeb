package com.base.app.model.chat.message.type.operation.secure.reply;

/**
 * ReplyMessage.
 */
public class ReplyMessage {
    public static class ReplySecureType {
    }

}
