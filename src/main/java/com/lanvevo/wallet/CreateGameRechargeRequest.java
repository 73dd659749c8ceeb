/*
 * Creates a recharge order from a PaymentRequest and attaches a timestamp and token.
 * dispatchResult builds the JSON body and derives the token from that body's text and the current
 * time. It puts both into a new params map, then executes with the same body. The response object
 * is a ChannelResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.ChannelResponse;
import com.lanvevo.app.net.api.client.model.query.wallet.PaymentRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.PaymentParams;
import com.lanvevo.app.security.token.TokenGenerator;

import java.util.HashMap;

@Tag(name = "wallet/api/client/v2/game/recharge/create")
public class CreateGameRechargeRequest extends HttpRequest {
    private final PaymentRequest query;

    public CreateGameRechargeRequest(MessageListener l, PaymentRequest payment) {
        super(l);
        this.query = payment;
    }

    @Override
    protected void initResponse() {
        response = new ChannelResponse();
    }

    public ApiResult dispatchResult() {
        // This local shadows the params field; the map below is reached only through this.params.
        JsonObject params = PaymentParams.buildPaymentParams(query);
        long timestamp = System.currentTimeMillis();
        // Every backslash is removed before the token is computed, e.g. {"u":"a\/b"} gives
        // {"u":"a/b"}; execute still sends the original object.
        String paramJson = params.toString().replaceAll("\\\\", "").trim();
        // A fresh map on each call, so no timestamp or token from an earlier call survives.
        this.params = new HashMap<>();
        this.params.put("timestamp", String.valueOf(timestamp));
        this.params.put("token", TokenGenerator.getInstance().generateToken(paramJson, timestamp));
        return execute(params);
    }
}
