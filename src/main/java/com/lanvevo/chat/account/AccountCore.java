package com.lanvevo.chat.account;

import com.im.base.core.model.user.entity.IdEntity;
import com.lanvevo.android.cache.CommonUtils;
import com.chat.client.model.user.Contact;
import com.im.client.model.user.NameInfo;

public abstract class AccountCore extends IdEntity implements Comparable<AccountCore> {
  public abstract Contact.ContactType getAccountType();

  /**
   * The display name is kept raw and converted only when read.
   */
  AccountCore(
    final long id,
    final String key,
    final NameInfo identity,
    final String displayName,
    final boolean enabled) {
    super(id);
    this.key = key;
    this.identity = identity;
    this.displayName = displayName;
    this.enabled = enabled;
  }

  public final String getDisplayName() {
    // Converted through CommonUtils.toDisplayString on every read. The raw name is never returned.
    return com.lanvevo.android.cache.CommonUtils.toDisplayString(displayName);
  }

  public final NameInfo getIdentity() {
    return identity;
  }

  public final NameInfo getProfile() {
    return identity;
  }

  /** The account stands for the user with its id. */
  @Override
  public long getUserId() {
    return getId();
  }

  public final String getKey() {
    return key;
  }

  /** The contact this account stands for is the user with its id. */
  public long getContactId() {
    return getUserId();
  }

  /** The avatar id or URL, "" until one is known. */
  public String getAvatar() {
    return avatar;
  }

  public String getAvatarUrl() {
    return com.lanvevo.android.util.AvatarUtils.getAvatarUrl(avatar);
  }

  public void setAvatar(final String avatar) {
    this.avatar = avatar == null ? "" : avatar;
  }

  private String avatar = "";

  private final String displayName;

  public boolean isEnabled() {
    return enabled;
  }

  private final boolean enabled;

  @Override
  public int compareTo(final AccountCore o) {
    return compareByIdentity(o);
  }

  /**
   * Compares identity names ignoring case. A null identity or name on either side throws.
   */
  public final int compareByIdentity(final AccountCore accountCore) {
    return getIdentity().getName().compareToIgnoreCase(accountCore.getIdentity().getName());
  }

  private final NameInfo identity;

  private final String key;
}
