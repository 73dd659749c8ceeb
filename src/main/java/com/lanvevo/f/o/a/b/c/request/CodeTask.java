/*
 * Runs an ApiRequest with no input through executeDefault. The reply is parsed into an
 * ImageListHolder that initResponse creates with no arguments.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.f.o.a.b.b.a.settings.ImageListHolder;
import com.lanvevo.core.net.api.http.parser.account.ImageListParser;

@Tag(name = "yxvir/code")
public final class CodeTask extends ApiRequest {
    public CodeTask(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void parseResponse(String raw) throws JsonException {
        // The cast expects the holder from initResponse. Malformed reply text propagates out of
        // this method as JsonException.
        ImageListParser.parse(raw, (ImageListHolder) response);
    }

    @Override
    protected void initResponse() {
        response = new ImageListHolder();
    }

    public ApiResult run() {
        return executeDefault();
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
