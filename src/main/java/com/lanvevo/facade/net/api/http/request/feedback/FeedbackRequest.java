/*
 * Posts user feedback to yxuser/fdbk, with parameters built from a FeedbackQuery by
 * TicketParams.buildTicketParams. It overrides only createResponse, so parsing the reply and
 * dispatching any event stay with HttpRequest. Unlike the other two request classes in this
 * package it is not final, so it can be subclassed.
 */
package com.lanvevo.facade.net.api.http.request.feedback;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.model.query.feedback.FeedbackQuery;
import com.lanvevo.facade.net.api.http.model.response.feedback.FeedbackResponse;
import com.lanvevo.request.trade.TicketParams;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "yxuser/fdbk")
public class FeedbackRequest extends HttpRequest {
    private final FeedbackQuery query;

    public FeedbackRequest(MessageListener messageListener, FeedbackQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new FeedbackResponse(this.query);
    }

    public ApiResult execute() {
        return this.buildQuery(TicketParams.buildTicketParams(this.query));
    }
}
