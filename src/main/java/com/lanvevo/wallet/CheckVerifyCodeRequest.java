/*
 * Checks a verification code held in a VcodeRequest and records the server's answer in a
 * ResultSink. dispatchResult builds the parameters with VcodeParams. processResult parses the
 * reply into the sink that initResponse created. onResponse takes no further action, so the result
 * stays in that sink.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.ResultSink;
import com.lanvevo.app.net.api.client.model.query.wallet.VcodeRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.ResultParser;
import com.lanvevo.request.account.VcodeParams;

@Tag(name = "smsverify/api/checkvcodebyuid")
public class CheckVerifyCodeRequest extends HttpRequest {
    private final VcodeRequest query;

    public CheckVerifyCodeRequest(MessageListener l, VcodeRequest code) {
        super(l);
        this.query = code;
    }

    @Override
    protected void initResponse() {
        response = new ResultSink();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the ResultSink created by initResponse; another type in response throws
        // ClassCastException.
        ResultParser.parse(jsonStr, (ResultSink) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        return execute(VcodeParams.buildVcodeParams(query));
    }
}
