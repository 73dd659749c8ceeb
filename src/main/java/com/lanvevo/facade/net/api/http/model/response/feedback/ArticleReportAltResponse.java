package com.lanvevo.facade.net.api.http.model.response.feedback;

import com.lanvevo.chat.message.BaseMessage;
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
