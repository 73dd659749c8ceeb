package com.platform.im.protocol.push.feed.kind;

/**
 * Kinds of single news item.
 */
public final class NewsItemKinds {

  private NewsItemKinds() {
  }

  public enum Kind {
    UNKNOWN(-1),
    DEFAULT(0);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    /** A code no constant has gives UNKNOWN. */
    public static Kind from(int value) {
      for (Kind kind : values()) {
        if (kind.value == value) {
          return kind;
        }
      }
      return UNKNOWN;
    }
  }
}
