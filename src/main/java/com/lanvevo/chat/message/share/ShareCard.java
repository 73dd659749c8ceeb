package com.lanvevo.chat.message.share;

import com.im.base.core.model.user.UserProfile;
import com.d.a.l.b.c.a.card.UserCard;

/**
 * UserCard that also carries a UserProfile, stored as passed and returned by getPayload.
 */
public final class ShareCard extends UserCard {
  public ShareCard(
    final long id,
    final String title,
    final String targetUrl,
    final UserProfile peer) {
    super(id, title, targetUrl);
    payload = peer;
  }

  public UserProfile getPayload() {
    return payload;
  }

  private final UserProfile payload;
}
