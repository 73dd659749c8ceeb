/*
 * Parses a news list push into a NewsList made of a kind, a time tick and one entry per element of
 * the data array. Each entry has the same article fields as a single news item, with an exclusive
 * flag, a slide flag and a top flag in place of the recommended and top flags. Author fields are
 * gathered into an Author. Entries keep array order, and the resulting list is immutable.
 */
package com.lanvevo.f.o.a.c.parser.news;

import com.core.domain.model.bot.ChatEntry;
import com.platform.im.model.author.Author;
import com.platform.im.protocol.push.feed.kind.NewsListKinds;
import com.platform.im.protocol.push.feed.response.body.news.NewsList;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;

public final class NewsListParser extends ParamsReader {
  public static NewsList parse(JsonObject params) {
    NewsListKinds.Kind kind = NewsListKinds.Kind.from(getIntByKey("", params));
    long timetick = getLong(params, "");
    ImmutableList<NewsList.Entry> items = parseItems(getArray(params, "data"));
    return new NewsList(kind, timetick, items);
  }

  private static NewsList.Entry parseItem(JsonObject params) {
    long uid = getLong(params, "uid");
    String title = getStringOrEmpty(params, "");
    String authorName = getStringOrEmpty(params, "");
    String summary = getStringOrEmpty(params, "");
    String coverUrl = getStringOrEmpty(params, "");
    // This is the one string read with getStringOrNull; the other strings use getStringOrEmpty.
    String description = getStringOrNull(params, "des");
    String authorId = getStringOrEmpty(params, "");
    String authorAvatar = getStringOrEmpty(params, "");
    String url = getStringOrEmpty(params, "");
    boolean isExclusive = getBoolean(params, "");
    boolean withRecommend = getBoolean(params, "icrp");
    boolean withUserCard = getBoolean(params, "icruc");
    String source = getStringOrEmpty(params, "");
    boolean isSlide = getBoolean(params, "");
    ImmutableList<ChatEntry> userCards = ImmutableList.of();

    // A JsonException while decoding cards is logged and not rethrown. The entry keeps an empty
    // card list, and the remaining fields and entries are still read.
    try {
      userCards = UserListJson.decodeList(getArray(params, ""));
    } catch (JsonException e) {
      LogUtil.log(e);
    }

    boolean isTop = getBoolean(params, "");
    return new NewsList.Entry(uid, title, new Author(authorName, authorId, authorAvatar), summary,
        coverUrl, description, url, isExclusive, withRecommend, withUserCard, source, isSlide,
        userCards, isTop);
  }

  /**
   * An empty data array gives an empty immutable list. A non-empty array gives one entry per
   * element, in the same order.
   */
  private static ImmutableList<NewsList.Entry> parseItems(JsonArray jsonArray) {
    ImmutableList.Builder<NewsList.Entry> builder = new ImmutableList.Builder<>();
    for (int i = 0; i < jsonArray.size(); i++) {
      builder.add(parseItem(getParamsAt(jsonArray, i)));
    }
    return builder.build();
  }
}
