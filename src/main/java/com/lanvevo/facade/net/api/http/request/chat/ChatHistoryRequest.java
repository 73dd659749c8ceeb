/*
 * Loads the message history for one ChatTarget by filling in the HttpRequest hooks. createResponse
 * makes a ChatHistoryResponse tied to the target, parseResponse fills it through
 * ChatHistoryParser, onResponse hands it to a ChatHistoryProcessor, and dispatchEvent announces it
 * through onChatHistory. The casts in parseResponse, onResponse and dispatchEvent hold only
 * because createResponse stored a ChatHistoryResponse in responseMessage.
 */
package com.lanvevo.facade.net.api.http.request.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.net.api.http.handler.chat.ChatHistoryProcessor;
import com.lanvevo.facade.net.api.http.json.ChatHistoryParams;
import com.lanvevo.facade.net.api.http.json.chat.ChatHistoryParser;
import com.lanvevo.facade.net.api.http.model.response.chat.ChatHistoryResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "yxcht/getcl")
public final class ChatHistoryRequest extends HttpRequest {
    private final ChatTarget uid;
    /**
     * The message id the history was requested from, which is 0 when the one-argument constructor
     * is used. It is not put into the query parameters and is only passed on to the processor in
     * onResponse.
     */
    private long lastMessageId;

    public ChatHistoryRequest(ChatTarget uid) {
        this(uid, 0L);
    }

    public ChatHistoryRequest(ChatTarget uid, long lastMessageId) {
        this.uid = uid;
        this.lastMessageId = lastMessageId;
    }

    public ApiResult execute() {
        // The request parameters come from the target alone, so two requests for the same target
        // differing only in lastMessageId send the same parameters.
        return this.buildQuery(ChatHistoryParams.build(this.uid));
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new ChatHistoryResponse(this.uid);
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        ChatHistoryParser.parse(response, (ChatHistoryResponse)this.responseMessage);
    }

    /**
     * Overrides without calling super.onResponse, so ChatHistoryProcessor is the only handling
     * this class gives the reply.
     */
    @Override
    protected void onResponse(BaseMessage message) {
        // Hands the loaded history over together with the message id it was requested from
        (new ChatHistoryProcessor()).process((ChatHistoryResponse)message, this.lastMessageId);
    }

    @Override
    protected void dispatchEvent(RxEventHandler handler) {
        handler.onChatHistory((ChatHistoryResponse)this.responseMessage);
    }
}
