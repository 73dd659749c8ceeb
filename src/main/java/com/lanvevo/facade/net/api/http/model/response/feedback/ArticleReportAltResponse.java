package com.lanvevo.facade.net.api.http.model.response.feedback;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportAltQuery;

/**
 * ArticleReportAltResponse.
 */
public class ArticleReportAltResponse extends BaseMessage {
    private ArticleReportAltQuery query;

    public ArticleReportAltResponse(ArticleReportAltQuery query) {
        this.query = query;
    }
}
