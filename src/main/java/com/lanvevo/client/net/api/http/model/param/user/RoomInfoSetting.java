package com.lanvevo.client.net.api.http.model.param.user;

/**
 * RoomInfoSetting.
 */
public class RoomInfoSetting {
    public int getDn() {
        return 0;
    }

    public String getRid() {
        return "";
    }

    public Object getSwitchState() {
        return null;
    }
}
