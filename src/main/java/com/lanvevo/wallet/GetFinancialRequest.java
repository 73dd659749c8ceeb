/*
 * Fetches one page of balance detail, described by a PocketListRequest, and parses it into a
 * BalanceDetailSink. dispatchResult builds parameters with PageParams. processResult fills the
 * sink created by initResponse through BalanceDetailParser. onResponse is empty, so the result
 * stays in the sink.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.BalanceDetailParser;
import com.lanvevo.request.account.PageParams;

@Tag(name = "wallet/api/client/v1/financial/get")
public class GetFinancialRequest extends HttpRequest {
    private final PocketListRequest query;

    public GetFinancialRequest(MessageListener l, PocketListRequest page) {
        super(l);
        this.query = page;
    }

    @Override
    protected void initResponse() {
        response = new BalanceDetailSink();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the BalanceDetailSink that initResponse stored in response.
        BalanceDetailParser.parse(jsonStr, (BalanceDetailSink) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        // The paging values come only from the query given to the constructor.
        return execute(PageParams.buildPageParams(query));
    }
}
