package com.lanvevo.facade.net.api.http.model.response.feedback;

import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportAltQuery;

/**
 * ArticleReportAltResponse.
 */
public class ArticleReportAltResponse {
    private ArticleReportAltQuery query;

    public ArticleReportAltResponse(ArticleReportAltQuery query) {
        this.query = query;
    }
}
