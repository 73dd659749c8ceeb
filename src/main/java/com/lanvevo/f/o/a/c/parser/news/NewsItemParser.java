/*
 * Parses a single news push into a NewsItem. The kind code comes from the top level, and the
 * article fields come from the nested data object. Author name, id and avatar are grouped into an
 * Author, and an embedded array of user cards is decoded through UserListJson.
 */
package com.lanvevo.f.o.a.c.parser.news;

import com.core.domain.model.bot.ChatEntry;
import com.platform.im.model.author.Author;
import com.platform.im.protocol.push.feed.kind.NewsItemKinds;
import com.platform.im.protocol.push.feed.response.body.news.Article;
import com.platform.im.protocol.push.feed.response.body.news.NewsItem;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;

public final class NewsItemParser extends ParamsReader {
  public static NewsItem parse(JsonObject params) {
    NewsItemKinds.Kind kind = NewsItemKinds.Kind.from(getIntByKey("", params));
    Article article = parseArticle(getParams(params, "data"));
    return new NewsItem(kind, article);
  }

  private static Article parseArticle(JsonObject params) {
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
    boolean recommended = getBoolean(params, "");
    boolean withRecommend = getBoolean(params, "icrp");
    boolean withUserCard = getBoolean(params, "icruc");
    String source = getStringOrEmpty(params, "");
    boolean top = getBoolean(params, "");
    ImmutableList<ChatEntry> userCards = ImmutableList.of();

    // A JsonException while decoding the user cards is logged and swallowed. userCards then keeps
    // the empty list set above, and the article is still built and returned.
    try {
      userCards = UserListJson.decodeList(getArray(params, ""));
    } catch (JsonException e) {
      LogUtil.log(e);
    }

    return new Article(uid, title, new Author(authorName, authorId, authorAvatar), summary,
        coverUrl, description, url, recommended, withRecommend, withUserCard, source, top,
        userCards);
  }
}
