package com.im.client.model.chat.conversation;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.im.base.core.model.user.contact.ContactUser;
import com.sdk.model.messaging.entity.body.MessageBody;

/**
 * A conversation with one contact: the contact is its source (the dialogist), its type is the
 * contact's, and it shows its newest message and that message's content.
 */
public interface ContactConversation {
    ContactUser getSource();

    Contact.ContactType getChatType();

    Optional<MessageBody.Entry> getLatestMessage();

    Optional<MessageBody.MessageContent> getMessageContent();

    Optional<MessageBody.MessageContent> getContent();

    default ContactUser contact() {
        return getSource();
    }

    default ContactUser getContact() {
        return getSource();
    }

    default ContactUser getDialogist() {
        return getSource();
    }

    default Contact.ContactType type() {
        return getChatType();
    }

    default Optional<MessageBody.Entry> getLastMessage() {
        return getLatestMessage();
    }
}
