package com.sdk.model.logic.contact;

import com.chat.client.model.user.Contact;

/**
 * A contact of a known kind (general user, official account or bot) that the contact syncer keeps,
 * as opposed to a phone-book entry or a bare id. BaseContact implements it.
 */
public interface FriendContact {

    String getAvatarUrl();

    Contact.ContactType getContactType();
}
