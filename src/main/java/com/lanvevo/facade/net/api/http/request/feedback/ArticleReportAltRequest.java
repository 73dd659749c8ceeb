/*
 * Sends an article report to yxar/rp, the same path ArticleReportRequest uses, but builds its
 * parameters with TradeParams.buildCrTradeParams and answers with an ArticleReportAltResponse made
 * from the query. Since parseResponse is not overridden, reading the reply is left to HttpRequest.
 * dispatchEvent then raises onArticleReportAlt with the response that createResponse stored.
 */
package com.lanvevo.facade.net.api.http.request.feedback;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportAltQuery;
import com.lanvevo.facade.net.api.http.model.response.feedback.ArticleReportAltResponse;
import com.lanvevo.request.trade.TradeParams;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "yxar/rp")
public final class ArticleReportAltRequest extends HttpRequest {
    private final ArticleReportAltQuery query;

    public ArticleReportAltRequest(MessageListener messageListener, ArticleReportAltQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new ArticleReportAltResponse(this.query);
    }

    @Override
    protected void dispatchEvent(RxEventHandler handler) {
        // The cast holds because createResponse is the only method in this class that sets
        // responseMessage.
        handler.onArticleReportAlt((ArticleReportAltResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(TradeParams.buildCrTradeParams(this.query));
    }
}
