package com.platform.im.protocol.push.feed.response.body.news;

import com.platform.im.protocol.push.feed.kind.NewsItemKinds;

/**
 * A single news item reply.
 */
public final class NewsItem {
  private final NewsItemKinds.Kind kind;
  private final Article article;

  public NewsItem(NewsItemKinds.Kind kind, Article article) {
    this.kind = kind;
    this.article = article;
  }
}
