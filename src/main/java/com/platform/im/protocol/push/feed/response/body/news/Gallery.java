package com.platform.im.protocol.push.feed.response.body.news;

import com.google.common.collect.ImmutableList;
import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * A directory of titled items.
 */
public final class Gallery extends RichContent {
  private final String uuid;
  private final int timetick;
  private final ImmutableList<Item> items;

  public Gallery(String uuid, int timetick, ImmutableList<Item> items) {
    this.uuid = uuid;
    this.timetick = timetick;
    this.items = items;
  }

  public static final class Item {
    private final String title;
    private final String description;

    public Item(String title, String description) {
      this.title = title;
      this.description = description;
    }
  }
}
