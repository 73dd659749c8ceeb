package com.platform.im.protocol.push.feed.response.body.news;

import com.core.domain.model.bot.ChatEntry;
import com.google.common.collect.ImmutableList;
import com.platform.im.model.author.Author;

/**
 * One news article; its description is null when the reply has none.
 */
public final class Article {
  private final long uid;
  private final String title;
  private final Author author;
  private final String summary;
  private final String coverUrl;
  private final String description;
  private final String url;
  private final boolean recommended;
  private final boolean withRecommend;
  private final boolean withUserCard;
  private final String source;
  private final boolean top;
  private final ImmutableList<ChatEntry> userCards;

  public Article(long uid, String title, Author author, String summary, String coverUrl, String description, String url, boolean recommended, boolean withRecommend, boolean withUserCard, String source, boolean top, ImmutableList<ChatEntry> userCards) {
    this.uid = uid;
    this.title = title;
    this.author = author;
    this.summary = summary;
    this.coverUrl = coverUrl;
    this.description = description;
    this.url = url;
    this.recommended = recommended;
    this.withRecommend = withRecommend;
    this.withUserCard = withUserCard;
    this.source = source;
    this.top = top;
    this.userCards = userCards;
  }
}
