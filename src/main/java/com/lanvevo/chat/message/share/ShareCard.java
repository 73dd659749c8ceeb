package com.lanvevo.chat.message.share;

import com.zenlavio.Reading;
import com.d.a.l.b.c.a.card.UserCard;

/**
 * UserCard that also carries a Reading, stored as passed and returned by getPayload.
 */
public final class ShareCard extends UserCard {
  public ShareCard(
    final long id,
    final String title,
    final String targetUrl,
    final Reading peer) {
    super(id, title, targetUrl);
    payload = peer;
  }

  public Reading getPayload() {
    return payload;
  }

  private final Reading payload;
}
