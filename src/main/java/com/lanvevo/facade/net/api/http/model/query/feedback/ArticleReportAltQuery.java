package com.lanvevo.facade.net.api.http.model.query.feedback;

/**
 * ArticleReportAltQuery.
 */
public class ArticleReportAltQuery {
    public Object getAid() {
        return null;
    }

    public Object getCr() {
        return null;
    }

    public Object getIb() {
        return null;
    }

    public Object getType() {
        return null;
    }
}
