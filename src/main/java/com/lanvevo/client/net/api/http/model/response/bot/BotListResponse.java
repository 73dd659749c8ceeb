package com.lanvevo.client.net.api.http.model.response.bot;

/**
 * BotListResponse.
 */
public class BotListResponse {
    public Object getBots() {
        return null;
    }

    public boolean isSuccess() {
        return false;
    }
}
