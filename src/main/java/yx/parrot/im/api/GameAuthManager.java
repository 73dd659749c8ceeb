package yx.parrot.im.api;

import com.lanvevo.core.proto.api.biz.game.auth.model.AuthResponse;

/**
 * The app's game authorisation state: the game (client id) whose authorisation request was sent
 * last, what that request was for (0 user info, 2 trading, 3 pay), and the server's last reply,
 * which names the game shown in the authorisation dialog.
 */
public class GameAuthManager {

    private static GameAuthManager instance;

    private int requestType;
    private String ownerId;
    private AuthResponse authResponse;

    public static synchronized GameAuthManager getInstance() {
        if (instance == null) {
            instance = new GameAuthManager();
        }
        return instance;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** The game's id, which the authorisation request carries as its client id (clntid). */
    public String getClientId() {
        return ownerId;
    }

    public AuthResponse getAuthResponse() {
        return authResponse;
    }

    public void setAuthResponse(AuthResponse authResponse) {
        this.authResponse = authResponse;
    }

    /** The game named by the last reply; empty before any reply. */
    public AuthResponse.AppInfo getAppInfo() {
        return authResponse == null ? new AuthResponse.AppInfo() : authResponse.getAppInfo();
    }
}
