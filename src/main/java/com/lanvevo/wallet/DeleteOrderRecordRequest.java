/*
 * Deletes order records described by a WithdrawRequest, which OrderTypeParams turns into request
 * parameters. The reply is kept as a plain BaseMessage. processResult and onResponse are empty, so
 * no reply field is parsed and nothing local changes when it arrives.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.OrderTypeParams;

@Tag(name = "wallet/api/client/v1/account/del_order_record")
public class DeleteOrderRecordRequest extends HttpRequest {
    private final WithdrawRequest query;

    public DeleteOrderRecordRequest(MessageListener l, WithdrawRequest numbers) {
        super(l);
        this.query = numbers;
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
        // The parameters depend only on the query passed to the constructor.
        return execute(OrderTypeParams.buildOrderTypeParams(query));
    }
}
