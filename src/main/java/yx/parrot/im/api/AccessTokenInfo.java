package yx.parrot.im.api;

/**
 * What a game is told after the user authorised it: the authorisation code, the access token
 * and the game's own state value.
 */
public class AccessTokenInfo {

    private final String code;
    private final String accessToken;
    private final String state;

    public AccessTokenInfo(String code, String accessToken, String state) {
        this.code = code;
        this.accessToken = accessToken;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getAccessTokenCode() {
        return accessToken;
    }

    public String getState() {
        return state;
    }
}
