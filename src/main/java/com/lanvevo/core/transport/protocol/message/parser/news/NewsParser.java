package com.lanvevo.core.transport.protocol.message.parser.news;

import com.d.b.b.a.o.json.JsonObject;
import com.foundation.base.common.lib.remote.feed.content.model.news.News;

/**
 * NewsParser.
 */
public class NewsParser {
    public static News parse(JsonObject a0) {
        return null;
    }
}
