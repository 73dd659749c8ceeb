/*
 * Fetches the transfer history in pages. dispatchResult sends PageParams.buildPageParams(params)
 * through execute. processResult passes the reply text to TransferListParser.parse, which fills
 * the TransferListSink set up in initResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.TransferListParser;
import com.lanvevo.request.account.PageParams;

/**
 * 获取交易记录列表(分页查询)
 * 功    能：获取交易记录列表
 */
@Tag(name = "wallet/api/client/v1/trans/get_page")
public class GetTransPageRequest extends HttpRequest {

    /**
     * Has the same paging input type as GetCashRequest and GetRechargeOrderRequest.
     */
    private final PocketListRequest params;

    public GetTransPageRequest(MessageListener listener, PocketListRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new TransferListSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        // The TransferListSink cast depends on initResponse, so changing the sink type there means
        // changing it here as well. A JsonException from the parser is not caught.
        TransferListParser.parse(result, (TransferListSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(PageParams.buildPageParams(params));

    }
}
