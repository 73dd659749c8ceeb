package com.lanvevo.chat.account;

import com.zenlavio.Reading;
import com.im.client.model.user.AccountStatus;
import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

public final class GeneralAccount extends AccountBase {

  public GeneralAccount(
    final long secondaryId,
    final String secondaryKey,
    final NameInfo identity,
    final String cancel,
    final long timestamp,
    final AccountStatus configs,
    final Reading linkedAccount,
    final boolean isBlocked,
    final boolean isAccountLinked) {
    // Arguments are reordered for AccountBase. secondaryKey becomes the key, cancel the display
    // name, isBlocked the hidden flag and isAccountLinked the enabled flag.
    super(secondaryId,
      secondaryKey,
      identity,
      cancel,
      isBlocked,
      timestamp,
      configs,
      isAccountLinked);
    this.linkedAccount = linkedAccount;
  }

  public Reading getLinkedAccount() {
    return linkedAccount;
  }

  /** The remark the user gave this contact, held as the account's key. */
  public String getRemark() {
    return getKey();
  }

  @Override
  public Contact.ContactType getAccountType() {
    return Contact.ContactType.GENERAL;
  }

  private final Reading linkedAccount;
}
