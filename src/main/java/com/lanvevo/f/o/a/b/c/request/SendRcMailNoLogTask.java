/*
 * Sends a SendRcMailNoLogRequest with DeviceCodeParams through sendRaw rather than execute. The
 * reply is parsed into a TokenHolder built from the request, and that holder is passed to the
 * handler's onToken.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.platform.data.model.entity.request.account.auth.verify.SendRcMailNoLogRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.TokenHolder;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.net.api.http.parser.account.TokenParser;
import com.lanvevo.api.params.DeviceCodeParams;

@Tag(name = "yxuser/sendrcmailnolog")
public final class SendRcMailNoLogTask extends HttpRequest {
    private final SendRcMailNoLogRequest request;

    public SendRcMailNoLogTask(MessageListener listener, SendRcMailNoLogRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new TokenHolder(request);
    }

    @Override
    protected void parseResponse(String result) throws JsonException {
        // The cast needs response to be the TokenHolder from initResponse. Parse failures leave
        // this method as JsonException.
        TokenParser.parse(result, (TokenHolder) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onToken((TokenHolder) response);
    }

    public ApiResult run() {
        // Most tasks in these files call execute. This one uses sendRaw, which only
        // VerifyCodeNoLogTask also uses.
        return sendRaw(DeviceCodeParams.toParams(request));
    }
}
