package com.lanvevo.core.net.api.http.model.response.settings;

import com.lanvevo.facade.protocol.app.core.message.response.settings.LoginResponse;
import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;

/**
 * The reply to a virtual number code request; it answers the request it was made for and carries
 * the login token ("tk") when the code was accepted.
 */
public class GCodeHolder extends LoginResponse {
    private final GCodeRequest request;
    private String token = "";

    public GCodeHolder(GCodeRequest request) {
        this.request = request;
    }

    public GCodeRequest getRequest() {
        return request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
