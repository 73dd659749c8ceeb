package com.platform.im.protocol.push.feed.response.body.news;

import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * A rich content reply that failed: its code and description.
 */
public final class TextCard extends RichContent {
  private final int code;
  private final String description;

  public TextCard(int code, String description) {
    this.code = code;
    this.description = description;
  }
}
