package com.lanvevo.core.net.api.http.model.response.settings;

import com.lanvevo.facade.protocol.app.core.message.response.settings.VirtualNumberResponse;
import com.lanvevo.core.net.api.http.model.request.account.NumberRequest;

/**
 * The reply to a virtual number code request; it answers the request it was made for and carries
 * the login token ("tk") when the code was accepted.
 */
public class NumberHolder extends VirtualNumberResponse {
    private final NumberRequest request;
    private String token = "";

    public NumberHolder(NumberRequest request) {
        this.request = request;
    }

    public NumberRequest getRequest() {
        return request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
