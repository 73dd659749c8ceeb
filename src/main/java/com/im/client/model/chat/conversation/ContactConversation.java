package com.im.client.model.chat.conversation;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;

/**
 * ContactConversation.
 */
public interface ContactConversation {
    Object contact();

    MessageContent getContent();

    Object getDialogist();

    Object getLastMessage();

    Object getLatestMessage();

    Optional<MessageContent> getMessageContent();

    Object getSource();

    Object type();
}
