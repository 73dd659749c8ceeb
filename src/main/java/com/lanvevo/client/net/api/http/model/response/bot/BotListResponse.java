package com.lanvevo.client.net.api.http.model.response.bot;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * BotListResponse.
 */
public class BotListResponse extends BaseMessage {
    public Object getBots() {
        return null;
    }
}
