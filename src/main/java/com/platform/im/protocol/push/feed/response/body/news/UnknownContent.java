package com.platform.im.protocol.push.feed.response.body.news;

import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * Rich content of a kind this client does not know; only its uuid is kept.
 */
public final class UnknownContent extends RichContent {
  private final String uuid;

  public UnknownContent(String uuid) {
    this.uuid = uuid;
  }
}
