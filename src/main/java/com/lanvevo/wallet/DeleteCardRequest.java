/*
 * Sends a card deletion built from a CardBindRequest through CardBindParams and expects a plain
 * BaseMessage back. processResult and onResponse are both empty, so the reply body is not read
 * into any field and nothing is updated locally. The caller sees only what the BaseMessage itself
 * carries.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.query.wallet.CardBindRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.CardBindParams;

@Tag(name = "wallet/api/client/v1/card/del")
public class DeleteCardRequest extends HttpRequest {
    private final CardBindRequest query;

    public DeleteCardRequest(MessageListener l, CardBindRequest card) {
        super(l);
        this.query = card;
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {

    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        // The query from the constructor is the only input to the parameters.
        return execute(CardBindParams.buildCardBindParams(query));
    }
}
