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
    final String name,
    final String name1,
    final boolean name2) {
    // name1 becomes the key, name becomes the display name and name2 sets isEnabled.
    super(id, name1, identity, name, name2);
  }
}
