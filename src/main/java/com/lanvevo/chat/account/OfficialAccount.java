/*
 * Official account built on AccountBase, so it carries a status, a creation time and a hidden
 * flag, and it reports the OFFICIAL contact type.
 */
package com.lanvevo.chat.account;

import com.im.client.model.user.AccountStatus;
import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

public final class OfficialAccount extends AccountBase {
  public OfficialAccount(
    long id,
    String accountUuid,
    NameInfo identity,
    String displayName,
    long createdAt,
    AccountStatus platformAccountStatus,
    boolean isSystemAccount,
    boolean isInitialized
  ) {
    // isSystemAccount becomes AccountBase's hidden flag, and isInitialized becomes its enabled
    // flag.
    super(
      id,
      accountUuid,
      identity,
      displayName,
      isSystemAccount,
      createdAt,
      platformAccountStatus,
      isInitialized
    );
  }

  @Override
  public Contact.ContactType getAccountType() {
    return Contact.ContactType.OFFICIAL;
  }
}
