package com.lanvevo.core.proto.api.biz.game.auth.model;

import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonObject;

import java.io.Serializable;

/**
 * The server's reply to a game's authorisation request (clntid, dv, tp): whether the user has
 * already authorised the game, the game as the user is shown it (its name and icon, which the
 * payment screen reads as the access token and open id), and the grant (authorisation code, the
 * access token code and the game's state value). It travels inside a shared GameInfo, so it is
 * Serializable.
 */
public class AuthResponse extends BaseMessage implements Serializable {

    private boolean authorized;
    private String code;
    private String accessTokenCode;
    private String state;
    private AppInfo appInfo = new AppInfo();

    @Override
    public void fromJsonObject(JsonObject json) throws Exception {
        super.fromJsonObject(json);
        JsonObject data = ParamsReader.getParams(json, "data");
        this.authorized = ParamsReader.getBoolean(data, "authorized");
        this.code = ParamsReader.getStringOrEmpty(data, "code");
        this.accessTokenCode = ParamsReader.getStringOrEmpty(data, "accessTokenCode");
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

    /** The game's icon path, which the payment screen shows as the game's icon. */
    public String getAccessToken() {
        return appInfo.getIconPath();
    }

    public String getAccessTokenCode() {
        return accessTokenCode;
    }

    /** The game's name, which the payment screen names the game by. */
    public String getOpenId() {
        return appInfo.getAppName();
    }

    public String getState() {
        return state;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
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
