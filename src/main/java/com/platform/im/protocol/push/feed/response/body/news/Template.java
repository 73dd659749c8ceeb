package com.platform.im.protocol.push.feed.response.body.news;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.core.base.common.model.media.Dimension;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * Blocks of content laid out in one style.
 */
public final class Template extends RichContent {
  private final String uuid;
  private final int timetick;
  private final ImmutableList<Block> blocks;
  private final Style style;

  public Template(String uuid, int timetick, ImmutableList<Block> blocks, Style style) {
    this.uuid = uuid;
    this.timetick = timetick;
    this.blocks = blocks;
    this.style = style;
  }

  /** A block's dimension is null when the reply gives no width and height. */
  public static final class Block {
    private final String id;
    private final String icon;
    private final Dimension dimension;
    private final String title;
    private final String description;
    private final MessageContent content;

    public Block(String id, String icon, Dimension dimension, String title, String description, MessageContent content) {
      this.id = id;
      this.icon = icon;
      this.dimension = dimension;
      this.title = title;
      this.description = description;
      this.content = content;
    }
  }

  public enum Style {
    UNKNOWN(-1),
    DEFAULT(0);

    private final int value;

    Style(int value) {
      this.value = value;
    }

    public static Style from(int value) {
      for (Style style : values()) {
        if (style.value == value) {
          return style;
        }
      }
      return UNKNOWN;
    }
  }
}
