package com.im.client.model.chat.conversation;

/**
 * ContactConversation.
 */
public interface ContactConversation {
    void contact();

    Object getContent();

    Object getDialogist();

    Object getLastMessage();

    Object getLatestMessage();

    Object getMessageContent();

    Object getSource();

    void type();
}
