/*
 * Fetches chat background settings with a query that takes no parameters. It parses the reply into
 * a BackgroundResponse, caches the parsed items on success and posts the response as an event.
 * initResponse creates the object that parseResponse fills. parseResponse, onResponse and onEvent
 * all cast the shared response field to BackgroundResponse, so they depend on that override having
 * run.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.data.cache.AppCache;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.lanvevo.facade.network.http.service.model.response.settings.BackgroundResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.BackgroundParser;

import java.util.List;

/**
 * Query chat background config
 */
@Tag(name = "yxcht/getbackg")
public final class GetBackgroundTask extends HttpRequest {

    public GetBackgroundTask(MessageListener listener) {
        super(listener);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }

    @Override
    protected void initResponse() {
        response = new BackgroundResponse();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        // BackgroundParser writes into the object made by initResponse; a malformed body leaves
        // this method as a JsonException.
        BackgroundParser.loadBackgrounds(content, (BackgroundResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {
        // Checks the shared response field rather than msg. Only a successful reply calls save on
        // the background store; a failed one leaves the store untouched.
        if (response.isSuccess()) {
            List<LocalBackgroundItem> items = ((BackgroundResponse) response).getItems();
            AppCache.getInstance().getBackgroundStore().save(items);
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((BackgroundResponse) response);
    }
}
