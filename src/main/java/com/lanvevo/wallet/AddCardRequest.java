/*
 * Submits the card details held in a BankCardRequest and parses the reply into a BankCardSink.
 * dispatchResult converts the query with BankCardParams. initResponse creates the empty sink, and
 * processResult fills it through BankCardParser. onResponse does nothing, so the parsed sink is
 * the only place the outcome is kept.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.BankCardSink;
import com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.BankCardParser;
import com.lanvevo.request.account.BankCardParams;

@Tag(name = "wallet/api/client/v1/card/add")
public class AddCardRequest extends HttpRequest {
    private final BankCardRequest query;

    public AddCardRequest(MessageListener l, BankCardRequest bank) {
        super(l);
        this.query = bank;
    }

    @Override
    protected void initResponse() {
        response = new BankCardSink();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the BankCardSink created by initResponse to still be in response.
        BankCardParser.parse(jsonStr, (BankCardSink) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        // The query passes through unchanged from the constructor to BankCardParams; no extra
        // params are set.
        return execute(BankCardParams.buildBankCardParams(query));
    }
}
