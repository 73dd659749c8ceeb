/*
 * Fetches recharge orders one page at a time. The PocketListRequest is turned into paging
 * parameters by PageParams.buildPageParams and sent through execute. processResult lets
 * OrderRecordParser.parse fill the OrderRecordSink created in initResponse. It uses the same
 * parameter type and builder as GetCashRequest and GetTransPageRequest and differs from them only
 * in sink, parser and tag name.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.OrderRecordSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.OrderRecordParser;
import com.lanvevo.request.account.PageParams;

/**
 * 获取充值订单
 * 功    能：获取订单信息
 */

@Tag(name = "wallet/api/client/v1/recharge_order/get")
public class GetRechargeOrderRequest extends HttpRequest {

    /**
     * Final and read only by dispatchResult, which builds the parameters afresh from it on each
     * call.
     */
    private final PocketListRequest params;

    public GetRechargeOrderRequest(MessageListener listener, PocketListRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new OrderRecordSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        OrderRecordParser.parse(result, (OrderRecordSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(PageParams.buildPageParams(params));
    }
}
