/*
 * Queries the money get endpoint named in @Tag and turns its reply into a MoneyGetResponse.
 * buildQuery encodes the stored params through MoneyGetEncoder and hands them to execute.
 * initResponse creates the response object, and parseResponse fills that same object from the
 * reply text using MoneyGetParser's column parser.
 */
package com.lanvevo.client.service.messaging.protocol.api.wallet.money;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.service.messaging.protocol.encoder.wallet.money.MoneyGetEncoder;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetParams;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetResponse;
import com.lanvevo.client.service.messaging.protocol.parser.wallet.money.MoneyGetParser;

/**
 * 查询覆盖列表资金数量请求
 */
@Tag(name = "wallet/api/client/v1/money/get")
public final class MoneyGetRequest extends EncryptedApiRequest {

    private final MoneyGetParams params;

    public MoneyGetRequest(MessageListener listener, MoneyGetParams params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new MoneyGetResponse();
    }

    @Override
    protected void parseResponse(String data) throws JsonException {
        // The parser writes into the object created by initResponse, so that method must run first
        // and must keep creating a MoneyGetResponse for this cast to hold.
        MoneyGetParser.parseColumnMoneyGetResponse(data, (MoneyGetResponse) response);
    }

    public ApiResult buildQuery() {
        // Encoding happens here, so params is read when the query is built, not when the request
        // is constructed.
        return execute(MoneyGetEncoder.encode(params));
    }
}
