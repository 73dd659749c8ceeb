package com.im.client.model.chat.conversation;

/**
 * RemindableConversation.
 */
public interface RemindableConversation {

    Object getContent();

    Object getContentType();

    Object getDirection();

    Object getEvent();

    Object getLastText();

    Object getSenderId();

    Object getSenderName();

    public static class RemindType {
    }

    public static class Reminder {
    }

}
