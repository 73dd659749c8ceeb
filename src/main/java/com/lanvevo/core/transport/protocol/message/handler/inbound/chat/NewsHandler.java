/*
 * Parses a news payload with NewsParser and passes the resulting News object to the event
 * dispatcher. handle calls the wrapping task's run() directly rather than scheduling it, so
 * dispatch happens on the caller's thread before handle returns.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.chat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.foundation.base.common.lib.remote.feed.content.model.news.News;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.parser.news.NewsParser;

@Marker(value="NEWS")
public final class NewsHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        News news = NewsParser.parse(data);
        new NewsTask(news).run();
    }

    private class NewsTask implements Runnable {

        private final News news;

        private NewsTask(News news) {
            this.news = news;
        }

        @Override
        public void run() {
            EventDispatcher.getInstance().dispatch(news);
        }
    }
}
