/*
 * Creates a recharge order from a RechargeRequest and parses the reply into a PayResponse.
 * dispatchResult turns the query into parameters with DeviceParams. initResponse creates the empty
 * PayResponse, and processResult fills it through PayUrlParser. onResponse does nothing further.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.PayResponse;
import com.lanvevo.app.net.api.client.model.query.wallet.RechargeRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.PayUrlParser;
import com.lanvevo.request.account.DeviceParams;

@Tag(name = "wallet/api/client/v1/recharge_order/create")
public class CreateRechargeOrderRequest extends HttpRequest {
    private final RechargeRequest query;

    public CreateRechargeOrderRequest(MessageListener l, RechargeRequest order) {
        super(l);
        this.query = order;
    }

    @Override
    protected void initResponse() {
        response = new PayResponse();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the PayResponse placed in response by initResponse.
        PayUrlParser.parse(jsonStr, (PayResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        // Parameters come only from the query; unlike the game order requests, no timestamp or
        // token map is set.
        return execute(DeviceParams.buildDeviceParams(query));
    }
}
