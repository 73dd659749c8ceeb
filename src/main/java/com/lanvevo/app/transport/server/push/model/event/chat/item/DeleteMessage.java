package com.lanvevo.app.transport.server.push.model.event.chat.item;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatResumeMessage;

/**
 * A message to delete, by id.
 */
public class DeleteMessage extends AvChatResumeMessage {
    private final int messageId;

    public DeleteMessage(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
