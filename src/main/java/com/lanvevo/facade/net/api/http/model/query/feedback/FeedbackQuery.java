package com.lanvevo.facade.net.api.http.model.query.feedback;

/**
 * FeedbackQuery.
 */
public class FeedbackQuery {
    public String getDi() {
        return null;
    }

    public String getFt() {
        return null;
    }

    public String getMsg() {
        return null;
    }

    public Object getPt() {
        return null;
    }
}
