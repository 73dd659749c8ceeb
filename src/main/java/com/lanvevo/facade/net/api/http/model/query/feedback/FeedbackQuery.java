package com.lanvevo.facade.net.api.http.model.query.feedback;

import com.google.common.base.Optional;

/**
 * A feedback to send: its type ("ft"), the device info ("di"), the text ("msg") and, when there is
 * one, the picture ("pt").
 */
public class FeedbackQuery {
    private final String ft;
    private final String di;
    private final String msg;
    private final Optional<String> pt;

    public FeedbackQuery(String ft, String di, String msg, Optional<String> pt) {
        this.ft = ft;
        this.di = di;
        this.msg = msg;
        this.pt = pt;
    }

    public String getDi() {
        return di;
    }

    public String getFt() {
        return ft;
    }

    public String getMsg() {
        return msg;
    }

    public Optional<String> getPt() {
        return pt;
    }
}
