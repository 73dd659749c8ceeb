/*
 * Creates an order from an AmountOrderRequest and attaches a timestamp and token to it.
 * dispatchResult builds the JSON body and computes a token from that body's text and the current
 * time. It stores both values in a fresh params map, then executes with the same body. The
 * response object is a GameCashResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.GameCashResponse;
import com.lanvevo.app.net.api.client.model.query.wallet.AmountOrderRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.AmountOrderParams;
import com.lanvevo.app.security.token.TokenGenerator;

import java.util.HashMap;

@Tag(name = "wallet/api/client/v2/game/cash/create")
public class CreateGameCashRequest extends HttpRequest {
    private final AmountOrderRequest query;


    public CreateGameCashRequest(MessageListener l, AmountOrderRequest order) {
        super(l);
        this.query = order;
    }

    @Override
    protected void initResponse() {
        response = new GameCashResponse();
    }

    public ApiResult dispatchResult() {
        JsonObject param = AmountOrderParams.buildAmountOrderParams(query);
        long timestamp = System.currentTimeMillis();
        // Removes every backslash and the outer whitespace before the token is computed; for
        // example {"a":"x\/y"} becomes {"a":"x/y"}. The body passed to execute is the untouched
        // param object.
        String paramJson = param.toString().replaceAll("\\\\", "").trim();
        // Replaces any earlier map, so each call carries only this call's timestamp and token.
        this.params = new HashMap<>();
        // The same timestamp value goes into the map and into generateToken, so the two always
        // match.
        this.params.put("timestamp", String.valueOf(timestamp));
        this.params.put("token", TokenGenerator.getInstance().generateToken(paramJson, timestamp));
        return execute(param);
    }
}
