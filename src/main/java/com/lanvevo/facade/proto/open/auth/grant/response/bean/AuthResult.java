package com.lanvevo.facade.proto.open.auth.grant.response.bean;

/**
 * The grant a game receives when the user authorises it: the authorisation code, the access
 * token and the state value the game passed in.
 */
public class AuthResult {

    private final String code;
    private final String accessToken;
    private final String state;

    public AuthResult(String code, String accessToken, String state) {
        this.code = code;
        this.accessToken = accessToken;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getState() {
        return state;
    }
}
