package com.lanvevo.chat.account;

import com.im.client.model.user.AccountStatus;
import com.im.client.model.user.NameInfo;

public abstract class AccountBase extends AccountCore {
  AccountBase(
    long id,
    String key,
    NameInfo identity,
    String displayName,
    boolean hidden,
    long createTime,
    AccountStatus status,
    boolean enabled) {
    super(id, key, identity, displayName, enabled);
    this.hidden = hidden;
    this.createdAt = createTime;
    this.status = status;
  }

  /**
   * 获取账号状态
   *
   * @return 返回状态
   */
  public final AccountStatus getStatus() {
    return status;
  }

  /** The account's status; UNKNOWN when none is known. */
  @Override
  public AccountStatus getLastSeenStatus() {
    return status == null ? AccountStatus.UNKNOWN : status;
  }

  /** A user who hides the last-seen time is shown only with a status. */
  @Override
  public boolean isLastSeenHidden() {
    return getLastSeenStatus() != AccountStatus.UNKNOWN;
  }

  public final long getCreatedAt() {
    return createdAt;
  }

  /**
   * True for any status other than UNKNOWN, including null.
   */
  public final boolean isKnown() {
    return AccountStatus.UNKNOWN != getStatus();
  }

  public final boolean isHidden() {
    return hidden;
  }

  private final AccountStatus status;
  private final long createdAt;
  private final boolean hidden;
}
