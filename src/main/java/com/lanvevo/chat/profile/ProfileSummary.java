/*
 * Read-only view of a UserAccount plus a verified flag; every other getter forwards to the
 * account, so its values follow that account.
 */
package com.lanvevo.chat.profile;

import com.google.common.base.Optional;
import com.lanvevo.core.chat.user.account.UserAccount;

public final class ProfileSummary {

  /**
   * The only value held here rather than read from the account.
   */
  public boolean isVerified() {
    return verified;
  }

  private final boolean verified;

  public ProfileSummary(final UserAccount account, final boolean verified) {
    this.account = account;
    this.verified = verified;
  }

  public final long getUserId() {
    return account.getUserId();
  }

  public final String getNickname() {
    return account.getNickname();
  }

  /**
   * Returns the account's Optional as it is.
   */
  public final Optional<String> getAvatarUrl() {
    return account.getAvatarUrl();
  }

  public String getSignature() {
    return account.getSignature();
  }

  private final UserAccount account;
}
