package com.lanvevo.app.transport.server.push.model.event.chat.item;

/**
 * A message to delete, by id.
 */
public class DeleteMessage {
    private final int messageId;

    public DeleteMessage(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
