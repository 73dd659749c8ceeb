package com.platform.im.protocol.push.feed.response.body.news;

import com.core.domain.model.bot.ChatEntry;
import com.google.common.collect.ImmutableList;
import com.platform.im.model.author.Author;
import com.platform.im.protocol.push.feed.kind.NewsListKinds;

/**
 * A page of news entries.
 */
public final class NewsList {
  private final NewsListKinds.Kind kind;
  private final long timetick;
  private final ImmutableList<Entry> entries;

  public NewsList(NewsListKinds.Kind kind, long timetick, ImmutableList<Entry> entries) {
    this.kind = kind;
    this.timetick = timetick;
    this.entries = entries;
  }

  public static final class Entry {
    private final long uid;
    private final String title;
    private final Author author;
    private final String summary;
    private final String coverUrl;
    private final String description;
    private final String url;
    private final boolean isExclusive;
    private final boolean withRecommend;
    private final boolean withUserCard;
    private final String source;
    private final boolean isSlide;
    private final ImmutableList<ChatEntry> userCards;
    private final boolean isTop;

    public Entry(long uid, String title, Author author, String summary, String coverUrl, String description, String url, boolean isExclusive, boolean withRecommend, boolean withUserCard, String source, boolean isSlide, ImmutableList<ChatEntry> userCards, boolean isTop) {
      this.uid = uid;
      this.title = title;
      this.author = author;
      this.summary = summary;
      this.coverUrl = coverUrl;
      this.description = description;
      this.url = url;
      this.isExclusive = isExclusive;
      this.withRecommend = withRecommend;
      this.withUserCard = withUserCard;
      this.source = source;
      this.isSlide = isSlide;
      this.userCards = userCards;
      this.isTop = isTop;
    }
  }
}
