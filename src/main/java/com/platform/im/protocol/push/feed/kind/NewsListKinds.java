package com.platform.im.protocol.push.feed.kind;

/**
 * Kinds of news list.
 */
public final class NewsListKinds {

  private NewsListKinds() {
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
