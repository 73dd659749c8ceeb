/*
 * Fetches withdrawal records one page at a time. dispatchResult builds paging parameters from the
 * PocketListRequest with PageParams.buildPageParams and calls execute. processResult hands the
 * reply text to CashRecordParser.parse, which fills the CashRecordSink created in initResponse.
 * The cast in processResult depends on initResponse creating that type.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.CashRecordParser;
import com.lanvevo.request.account.PageParams;

/**
 * 查询提现记录
 * 功    能：查询提现记录
 */
@Tag(name = "wallet/api/client/v1/cash/get")
public class GetCashRequest extends HttpRequest {

    private final PocketListRequest params;

    public GetCashRequest(MessageListener listener, PocketListRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new CashRecordSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        // Nothing here catches exceptions, so a JsonException raised while parsing passes straight
        // up to the caller of processResult.
        CashRecordParser.parse(result, (CashRecordSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(PageParams.buildPageParams(params));
    }
}
