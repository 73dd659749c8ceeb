package com.lanvevo.facade.model.request.account.profile.settings.feedback;

import com.google.common.base.Optional;
import com.lanvevo.facade.net.api.http.model.query.feedback.FeedbackQuery;

/** A feedback or report as the screens build it; it is sent as the FeedbackQuery it is. */
public class FeedbackRequest extends FeedbackQuery {

    public FeedbackRequest(String ft, String msg, String di, Optional<String> pt) {
        super(ft, msg, di, pt);
    }
}
