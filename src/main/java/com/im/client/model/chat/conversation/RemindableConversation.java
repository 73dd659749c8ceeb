package com.im.client.model.chat.conversation;

import com.app.chat.message.model.content.types.MessageContent;

/**
 * RemindableConversation.
 */
public interface RemindableConversation {
    MessageContent getContent();

    Object getContentType();

    Object getDirection();

    Object getEvent();

    String getLastText();

    long getSenderId();

    String getSenderName();

    /**
 * Reminder.
 */
    public static class Reminder {
    }

    public enum RemindType {
        NEW_BE_MENTIONED_MESSAGE_RECEIVED, NEW_GROUP_OWNER_AT_ALL_MESSAGE_RECEIVED, NEW_MESSAGE_FROM_FOLLOWED_MEMBER_RECEIVED
    }

}
