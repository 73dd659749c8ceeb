package com.lanvevo.facade.net.api.http.model.query.feedback;

/**
 * ArticleReportQuery.
 */
public class ArticleReportQuery {
    public Object getAid() {
        return null;
    }

    public Object getIb() {
        return null;
    }

    public Object getRs() {
        return null;
    }

    public Object getType() {
        return null;
    }
}
