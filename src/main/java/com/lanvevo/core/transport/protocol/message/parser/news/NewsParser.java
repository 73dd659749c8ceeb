package com.lanvevo.core.transport.protocol.message.parser.news;

import com.d.b.b.a.o.json.JsonObject;
import com.foundation.base.common.lib.remote.feed.content.model.news.News;

/**
 * Reads a NEWS push. The news carries nothing but its arrival, so each push gives a new one.
 */
public class NewsParser {
    public static News parse(JsonObject data) {
        return new News();
    }
}
