package com.lanvevo.chat.account;

import com.zenlavio.Reading;
import com.im.client.model.user.AccountStatus;
import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

public final class GeneralAccount extends AccountBase {

  public GeneralAccount(
    final long id,
    final String key,
    final NameInfo identity,
    final String displayName,
    final long timestamp,
    final AccountStatus status,
    final Reading linkedAccount,
    final boolean hidden,
    final boolean enabled) {
    // Arguments are reordered for AccountBase.
    super(id,
      key,
      identity,
      displayName,
      hidden,
      timestamp,
      status,
      enabled);
    this.linkedAccount = linkedAccount;
  }

  /**
   * The current user's own entry, as the share screen lists it first: the name entry is the phone
   * number, the shown name the nickname, and the avatar the session's. The user knows no gender,
   * region or session key of its own entry, and it is never blocked.
   */
  public GeneralAccount(
    final long id,
    final String nickname,
    final com.core.model.entity.profile.PhoneNumber phone,
    final String region,
    final long timestamp,
    final com.core.model.entity.profile.Gender gender,
    final String sessionKey,
    final boolean enabled,
    final String avatarUrl) {
    this(id, "", phone, nickname, timestamp, AccountStatus.UNKNOWN, null, false, enabled);
    setAvatar(avatarUrl);
  }

  public Reading getLinkedAccount() {
    return linkedAccount;
  }

  /** The remark the user gave this contact, held as the account's key. */
  public String getRemark() {
    return getKey();
  }

  /** The time the user was last online: the timestamp the account was made with. */
  public long getLastOnlineTime() {
    return getCreatedAt();
  }

  @Override
  public Contact.ContactType getAccountType() {
    return Contact.ContactType.GENERAL;
  }

  private final Reading linkedAccount;
}
