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

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public void setAndroidSignature(String androidSignature) {
        this.androidSignature = androidSignature;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setAppTimestamp(long appTimestamp) {
        this.appTimestamp = appTimestamp;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setAutomation(boolean automation) {
        this.automation = automation;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLoginPermitted(boolean loginPermitted) {
        this.loginPermitted = loginPermitted;
    }

    public void setSharePermitted(boolean sharePermitted) {
        this.sharePermitted = sharePermitted;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
