/*
 * Bot account with no status, creation time or hidden flag, unlike AccountBase subclasses; it
 * reports the BOT contact type.
 */
package com.lanvevo.chat.account;

import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

public final class BotAccount extends AccountCore {


  @Override
  public Contact.ContactType getAccountType() {
    return Contact.ContactType.BOT;
  }

  public BotAccount(
    final long id,
    final NameInfo identity,
    final String displayName,
    final String key,
    final boolean enabled) {
    // AccountCore takes the key before the identity and display name.
    super(id, key, identity, displayName, enabled);
  }
}
