/*
 * Sends a verification code for the recharge account, under an smsverify tag rather than a wallet
 * one. PayLangParams.buildPayLangParams(params) goes through execute. processResult lets
 * ResultParser.parse fill the ResultSink from initResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.ResultSink;
import com.lanvevo.core.network.api.protocol.model.entity.account.PayLangRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.ResultParser;
import com.lanvevo.request.account.PayLangParams;

/**
 * 根据充值账号发送验证码
 * 功    能：根据充值账号发送验证码
 */
@Tag(name = "smsverify/api/sendvcodebyuid")
public class SendVcodeByUidRequest extends HttpRequest {

    /**
     * Read only by dispatchResult, and the parameters are rebuilt on every call.
     */
    private final PayLangRequest params;

    public SendVcodeByUidRequest(MessageListener listener, PayLangRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new ResultSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        // The ResultSink cast holds only while initResponse keeps creating a ResultSink. A
        // JsonException from parsing is passed up.
        ResultParser.parse(result, (ResultSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(PayLangParams.buildPayLangParams(params));
    }
}
