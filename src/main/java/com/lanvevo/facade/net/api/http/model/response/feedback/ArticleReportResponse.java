package com.lanvevo.facade.net.api.http.model.response.feedback;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportQuery;

/**
 * ArticleReportResponse.
 */
public class ArticleReportResponse extends BaseMessage {
    private ArticleReportQuery query;

    public ArticleReportResponse(ArticleReportQuery query) {
        this.query = query;
    }
}
