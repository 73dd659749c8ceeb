/*
 * Sends a withdrawal request. The constructor keeps a WithdrawRequest, and dispatchResult turns it
 * into request parameters with WithdrawParams.buildWithdrawParams, passes them to the inherited
 * execute and returns the ApiResult. initResponse sets a plain BaseMessage as the response object.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.WithdrawParams;

/**
 * 提现
 * 功    能：提现
 */
@Tag(name = "wallet/api/client/v1/account/cash")
public class CashAccountRequest extends HttpRequest {

    /**
     * Held final and read only by dispatchResult, so each instance carries the parameters of one
     * withdrawal.
     */
    private final WithdrawRequest params;

    public CashAccountRequest(MessageListener listener, WithdrawRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

    @Override
    protected void processResult(String result) throws JsonException {
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(WithdrawParams.buildWithdrawParams(params));
    }
}
