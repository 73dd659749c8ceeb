/*
 * Fetches cards of the type given in a CardTypeRequest and parses them into an
 * AccountInfoResponse. dispatchResult builds parameters with CardTypeParams, and processResult
 * fills the response created by initResponse through AccountInfoParser.parseCards.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.query.wallet.CardTypeRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.AccountInfoParser;
import com.lanvevo.request.account.CardTypeParams;

@Tag(name = "wallet/api/client/v1/card/get")
public class GetCardRequest extends HttpRequest {
    private final CardTypeRequest query;

    public GetCardRequest(MessageListener l, CardTypeRequest type) {
        super(l);
        this.query = type;
    }

    @Override
    protected void initResponse() {
        response = new AccountInfoResponse();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // Uses parseCards rather than parseAccount on the shared AccountInfoResponse type.
        AccountInfoParser.parseCards(jsonStr, (AccountInfoResponse) response);
    }

    public ApiResult dispatchResult() {
        return execute(CardTypeParams.buildCardTypeParams(query));
    }
}
