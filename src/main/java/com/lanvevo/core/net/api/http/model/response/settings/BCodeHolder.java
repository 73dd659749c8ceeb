package com.lanvevo.core.net.api.http.model.response.settings;

import com.lanvevo.facade.protocol.packet.body.content.response.settings.PayQueryResponse;
import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;

/**
 * The reply to a virtual number code request; it answers the request it was made for and carries
 * the login token ("tk") when the code was accepted.
 */
public class BCodeHolder extends PayQueryResponse {
    private final BCodeRequest request;
    private String token = "";

    public BCodeHolder(BCodeRequest request) {
        this.request = request;
    }

    public BCodeRequest getRequest() {
        return request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
