package com.platform.im.protocol.push.feed.kind;

/**
 * Kinds of rich content: a template of blocks or a directory (gallery) of items.
 */
public final class RichContentKinds {

  private RichContentKinds() {
  }

  public enum Kind {
    UNKNOWN(-1),
    CONTENT(0),
    DIRECTORY(1);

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
