package com.platform.im.model.author;

/**
 * The author shown on a news entry.
 */
public final class Author {
  private final String name;
  private final String id;
  private final String avatar;

  public Author(String name, String id, String avatar) {
    this.name = name;
    this.id = id;
    this.avatar = avatar;
  }
}
