package com.lanvevo.facade.net.api.http.model.response.feedback;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.feedback.FeedbackQuery;

/**
 * FeedbackResponse.
 */
public class FeedbackResponse extends BaseMessage {
    private FeedbackQuery query;

    public FeedbackResponse(FeedbackQuery query) {
        this.query = query;
    }
}
