package com.lanvevo.app.net.api.service.response.model.app;

/**
 * AppIdTarget.
 */
public class AppIdTarget {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String a0) {
        this.appId = a0;
    }
}
