package com.lanvevo.client.net.api.http.model.param.user;

/**
 * PrivacyInfoSetting.
 */
public class PrivacyInfoSetting {
    public int getDn() {
        return 0;
    }

    public String getFuid() {
        return "";
    }

    public Object getId() {
        return null;
    }

    public Object getSetting() {
        return null;
    }

    public Object getSwitchState() {
        return null;
    }
}
