package com.core.api.protocol.packet.bot.inline.response.result;

/**
 * A reply of an inline bot to a query; the request id ties it to the query the chat sent, so
 * replies to outdated queries are dropped.
 */
public abstract class BotResponse {

    private final String requestId;

    protected BotResponse(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
