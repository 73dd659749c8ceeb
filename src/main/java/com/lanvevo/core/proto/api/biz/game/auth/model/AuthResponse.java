package com.lanvevo.core.proto.api.biz.game.auth.model;

import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonObject;

import java.io.Serializable;

/**
 * The server's reply to a game's authorisation request (clntid, dv, tp): whether the user has
 * already authorised the game, the game as the user is shown it, and the grant (authorisation
 * code, access token, the user's open id for the game, and the game's state value). It travels
 * inside a shared GameInfo, so it is Serializable.
 */
public class AuthResponse extends BaseMessage implements Serializable {

    private boolean authorized;
    private String code;
    private String accessToken;
    private String accessTokenCode;
    private String openId;
    private String state;
    private AppInfo appInfo = new AppInfo();

    @Override
    public void fromJsonObject(JsonObject json) throws Exception {
        super.fromJsonObject(json);
        JsonObject data = ParamsReader.getParams(json, "data");
        this.authorized = ParamsReader.getBoolean(data, "authorized");
        this.code = ParamsReader.getStringOrEmpty(data, "code");
        this.accessToken = ParamsReader.getStringOrEmpty(data, "accessToken");
        this.accessTokenCode = ParamsReader.getStringOrEmpty(data, "accessTokenCode");
        this.openId = ParamsReader.getStringOrEmpty(data, "openId");
        this.state = ParamsReader.getStringOrEmpty(data, "state");
        JsonObject app = ParamsReader.getParams(data, "app");
        this.appInfo = new AppInfo(ParamsReader.getStringOrEmpty(app, "appName"), ParamsReader.getStringOrEmpty(app, "iconPath"));
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenCode() {
        return accessTokenCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getState() {
        return state;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /** The game asking for authorisation: its name and the icon path on the file server. */
    public static class AppInfo implements Serializable {
        private final String appName;
        private final String iconPath;

        public AppInfo() {
            this("", "");
        }

        public AppInfo(String appName, String iconPath) {
            this.appName = appName;
            this.iconPath = iconPath;
        }

        public String getAppName() {
            return appName;
        }

        public String getIconPath() {
            return iconPath;
        }
    }
}
