package com.im.client.model.chat.conversation;

import com.app.chat.message.model.content.types.MessageContent;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * A conversation that shows its last message (who sent it, its content and text) and reminds of
 * the messages that concern the user.
 */
public interface RemindableConversation {
    MessageContent getContent();

    MessageContent.ContentType getContentType();

    MessageConstants.MessageDirection getDirection();

    /** The content of a system message is the event it reports. */
    Object getEvent();

    String getLastText();

    long getSenderId();

    String getSenderName();

    /**
     * A message the user is reminded of, at its cursor (message id); the later one ranks higher.
     */
    abstract class Reminder implements Comparable<Reminder> {
        private final RemindType type;
        private final long cursor;

        protected Reminder(RemindType type, long cursor) {
            this.type = type;
            this.cursor = cursor;
        }

        public RemindType getType() {
            return type;
        }

        @Override
        public int compareTo(Reminder other) {
            return Long.compare(cursor, other.cursor);
        }
    }

    enum RemindType {
        NEW_BE_MENTIONED_MESSAGE_RECEIVED, NEW_GROUP_OWNER_AT_ALL_MESSAGE_RECEIVED, NEW_MESSAGE_FROM_FOLLOWED_MEMBER_RECEIVED
    }
}
