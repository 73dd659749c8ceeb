/*
 * Wraps a GCodeRequest as an ApiRequest. initResponse builds a GCodeHolder from the request, and
 * parseResponse fills it from the raw reply through GCodeParser. buildQuery sends the request's
 * VerifyCodeParams as a string through executeData.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.net.api.http.model.response.settings.GCodeHolder;
import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;
import com.lanvevo.core.net.api.http.parser.account.GCodeParser;
import com.lanvevo.api.params.VerifyCodeParams;

@Tag(name = "yxvir/gcode")
public final class GCodeTask extends ApiRequest {
    private final GCodeRequest request;

    public GCodeTask(MessageListener listener, GCodeRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void parseResponse(String raw) throws JsonException {
        GCodeParser.parse(raw, (GCodeHolder) response);
    }

    @Override
    protected void initResponse() {
        response = new GCodeHolder(request);
    }

    public ApiResult buildQuery() {
        // executeData takes the string that toString produces from the parameter object, not the
        // object itself.
        return executeData(VerifyCodeParams.toParams(request).toString());
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
