/*
 * Fetches account information for an AccountInfoRequest and parses it into an AccountInfoResponse.
 * dispatchResult builds parameters with AccountTkParams. initResponse creates the empty response,
 * and processResult fills it with AccountInfoParser.parseAccount. onResponse is empty, so the
 * parsed response holds the whole result.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.AccountInfoParser;
import com.lanvevo.request.account.AccountTkParams;

@Tag(name = "wallet/api/client/v1/account/get")
public class GetAccountRequest extends HttpRequest {
    private final AccountInfoRequest query;

    public GetAccountRequest(MessageListener l, AccountInfoRequest info) {
        super(l);
        this.query = info;
    }

    @Override
    protected void initResponse() {
        response = new AccountInfoResponse();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // Uses parseAccount; GetCardRequest fills the same response type with parseCards instead,
        // so each request fills only the part its parser reads.
        AccountInfoParser.parseAccount(jsonStr, (AccountInfoResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
    }

    public ApiResult dispatchResult() {
        return execute(AccountTkParams.buildAccountTkParams(query));
    }
}
