/*
 * Wraps a NumberRequest as an ApiRequest. initResponse builds a NumberHolder from the request, and
 * parseResponse fills it via NumberParser from the raw reply. buildQuery sends the request's
 * CodeOnlyParams as a string through executeData.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.net.api.http.model.response.settings.NumberHolder;
import com.lanvevo.core.net.api.http.model.request.account.NumberRequest;
import com.lanvevo.core.net.api.http.parser.account.NumberParser;
import com.lanvevo.api.params.CodeOnlyParams;

@Tag(name = "yxvir/number")
public final class NumberTask extends ApiRequest {
    private final NumberRequest request;

    public NumberTask(MessageListener listener, NumberRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void parseResponse(String raw) throws JsonException {
        // The cast expects the NumberHolder from initResponse. A different type throws
        // ClassCastException, and malformed text propagates as JsonException.
        NumberParser.parse(raw, (NumberHolder) response);
    }

    @Override
    protected void initResponse() {
        response = new NumberHolder(request);
    }

    public ApiResult buildQuery() {
        return executeData(CodeOnlyParams.toParams(request).toString());
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
