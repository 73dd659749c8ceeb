/*
 * Wraps a BCodeRequest as an ApiRequest. initResponse creates a BCodeHolder from the request, and
 * parseResponse fills that same holder from the raw reply text. buildQuery sends the request's
 * NumberCodeParams as a string through executeData. The parse step casts the shared response
 * field, so the holder must already be in place when parsing starts.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.net.api.http.model.response.settings.BCodeHolder;
import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;
import com.lanvevo.core.net.api.http.parser.account.BCodeParser;
import com.lanvevo.api.params.NumberCodeParams;

@Tag(name = "yxvir/bcode")
public final class BCodeTask extends ApiRequest {
    private final BCodeRequest request;

    public BCodeTask(MessageListener listener, BCodeRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void parseResponse(String raw) throws JsonException {
        // The cast expects the BCodeHolder from initResponse. A different type throws
        // ClassCastException, and malformed text leaves this method as JsonException.
        BCodeParser.parse(raw, (BCodeHolder) response);
    }

    @Override
    protected void initResponse() {
        response = new BCodeHolder(request);
    }

    public ApiResult buildQuery() {
        // executeData receives the string that toString makes from the parameter object, not the
        // object itself.
        return executeData(NumberCodeParams.toParams(request).toString());
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
