/*
 * Sends one query to the money get_one endpoint named in @Tag and parses the reply into a
 * MoneyGetOneResponse. The constructor keeps the listener and params, and buildQuery encodes the
 * params with MoneyGetOneEncoder and passes them to execute. initResponse creates the empty
 * response object, which parseResponse then fills from the reply text through MoneyGetOneParser.
 */
package com.lanvevo.client.service.messaging.protocol.api.wallet.money;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.service.messaging.protocol.encoder.wallet.money.MoneyGetOneEncoder;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetOneParams;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetOneResponse;
import com.lanvevo.client.service.messaging.protocol.parser.wallet.money.MoneyGetOneParser;

/**
 * 查询单条资金数量请求
 */
@Tag(name = "wallet/api/client/v1/money/get_one")
public final class MoneyGetOneRequest extends EncryptedApiRequest {
    private final MoneyGetOneParams params;

    public MoneyGetOneRequest(MessageListener listener, MoneyGetOneParams params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new MoneyGetOneResponse();
    }

    @Override
    protected void parseResponse(String data) throws JsonException {
        // Works only after initResponse has set response to a MoneyGetOneResponse; otherwise the
        // cast fails with ClassCastException.
        MoneyGetOneParser.parseOneMoneyGetResponse(data, (MoneyGetOneResponse) response);
    }

    public ApiResult buildQuery() {
        // params is encoded here, when buildQuery is called, not in the constructor, so its
        // current values are sent.
        return execute(MoneyGetOneEncoder.encode(params));
    }
}
