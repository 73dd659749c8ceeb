/*
 * Builds request parameters from a ShashSource, parses the reply into a TypeResponse made from the
 * same source, and posts that response as an event. The source is kept for the life of the task,
 * so both the request parameters and the response object come from one input.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.settings.TypeResponse;
import com.lanvevo.facade.network.http.service.model.source.link.ShashSource;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.TypeParser;
import com.lanvevo.request.risk.ShashParams;

@Tag(name = "yxsurl/getibh")
public final class GetSurlTask extends HttpRequest {

    private final ShashSource config;

    public GetSurlTask(MessageListener listener, ShashSource config) {
        super(listener);
        this.config = config;
    }

    public ApiResult dispatchResult() {
        return execute(ShashParams.buildShashParams(config));
    }

    @Override
    protected void initResponse() {
        // Passing config here ties the response object to the same source that dispatchResult uses
        // to build the request parameters. parseResponse and onEvent cast the shared field to
        // TypeResponse, so they depend on this override running first.
        response = new TypeResponse(config);
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        TypeParser.loadType(content, (TypeResponse)response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((TypeResponse) response);
    }
}
