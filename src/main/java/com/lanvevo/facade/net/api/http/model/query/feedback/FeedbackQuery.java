package com.lanvevo.facade.net.api.http.model.query.feedback;

import com.google.common.base.Optional;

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

    public Optional<Object> getPt() {
        return null;
    }
}
