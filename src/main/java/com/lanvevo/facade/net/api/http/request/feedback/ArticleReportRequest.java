/*
 * Sends an article report to yxar/rp with parameters from TradeParams.buildTradeParams, while
 * ArticleReportAltRequest hits the same path through buildCrTradeParams. createResponse builds an
 * ArticleReportResponse from the query, and HttpRequest reads the reply because parseResponse is
 * not overridden. dispatchEvent casts responseMessage back to that type for onArticleReport.
 */
package com.lanvevo.facade.net.api.http.request.feedback;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportQuery;
import com.lanvevo.facade.net.api.http.model.response.feedback.ArticleReportResponse;
import com.lanvevo.request.trade.TradeParams;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "yxar/rp")
public final class ArticleReportRequest extends HttpRequest {
    private final ArticleReportQuery query;

    public ArticleReportRequest(MessageListener messageListener, ArticleReportQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new ArticleReportResponse(this.query);
    }

    @Override
    protected void dispatchEvent(RxEventHandler handler) {
        // The cast holds only because createResponse stored an ArticleReportResponse; any other
        // type there would throw ClassCastException.
        handler.onArticleReport((ArticleReportResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(TradeParams.buildTradeParams(this.query));
    }
}
