/*
 * Contact conversation chat source that also reports a contact type; PrivateChat implements it.
 */
package com.lanvevo.chat.room;

import com.im.client.model.chat.conversation.ContactConversation;
import com.chat.client.model.user.Contact;

public interface TypedChat extends ContactConversation, ChatSource {
  Contact.ContactType getChatType();
}
