/*
 * Private one-to-one conversation built on MessageBody that adds an encrypted flag and the contact
 * type of the other side; it reports the PRIVATE_CHAT kind.
 */
package com.lanvevo.chat.room;

import com.im.base.core.model.user.contact.ContactUser;
import com.im.client.model.chat.conversation.Conversation;
import com.sdk.model.messaging.entity.body.MessageBody;
import com.chat.client.model.user.Contact;

public final class PrivateChat extends MessageBody implements TypedChat {
  @Override
  public Contact.ContactType getChatType() {
    // Returns the contact type given at construction, as TypedChat requires.
    return contactType;
  }

  @Override
  public Conversation.ChatKind getChatKind() {

    return Conversation.ChatKind.PRIVATE_CHAT;
  }

  public PrivateChat(
    long localId,
    int stage,
    String title,
    boolean encrypted,
    ContactUser owner,
    MessageBody.State state,
    boolean active,
    Contact.ContactType contactType,
    Long lastOnlineTime) {
    // active is passed to MessageBody before state, the reverse of this signature.
    super(localId, stage, title, owner, active, state, lastOnlineTime);
    // encrypted and contactType stay here; MessageBody gets everything else.
    this.encrypted = encrypted;
    this.contactType = contactType;
  }

  private final Contact.ContactType contactType;

  private final boolean encrypted;
}
