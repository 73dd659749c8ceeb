package com.lanvevo.facade.net.api.http.model.query.feedback;

import com.google.common.base.Optional;

/**
 * FeedbackQuery.
 */
public class FeedbackQuery {
    public String getDi() {
        return "";
    }

    public String getFt() {
        return "";
    }

    public String getMsg() {
        return "";
    }

    public Optional<Object> getPt() {
        return Optional.absent();
    }
}
