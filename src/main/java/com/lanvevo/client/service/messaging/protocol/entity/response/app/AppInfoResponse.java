package com.lanvevo.client.service.messaging.protocol.entity.response.app;

/**
 * AppInfoResponse.
 */
public class AppInfoResponse {
    private String androidPackageName;
    private String androidSignature;
    private String appName;
    private String appSignature;
    private long appTimestamp;
    private boolean authorized;
    private boolean automation;
    private String bundleId;
    private String icon;
    private String introduction;
    private boolean loginPermitted;
    private boolean sharePermitted;
    private String url;

    public void setAndroidPackageName(String a0) {
        this.androidPackageName = a0;
    }

    public void setAndroidSignature(String a0) {
        this.androidSignature = a0;
    }

    public void setAppName(String a0) {
        this.appName = a0;
    }

    public void setAppSignature(String a0) {
        this.appSignature = a0;
    }

    public void setAppTimestamp(long a0) {
        this.appTimestamp = a0;
    }

    public void setAuthorized(boolean a0) {
        this.authorized = a0;
    }

    public void setAutomation(boolean a0) {
        this.automation = a0;
    }

    public void setBundleId(String a0) {
        this.bundleId = a0;
    }

    public void setIcon(String a0) {
        this.icon = a0;
    }

    public void setIntroduction(String a0) {
        this.introduction = a0;
    }

    public void setLoginPermitted(boolean a0) {
        this.loginPermitted = a0;
    }

    public void setSharePermitted(boolean a0) {
        this.sharePermitted = a0;
    }

    public void setUrl(String a0) {
        this.url = a0;
    }
}
