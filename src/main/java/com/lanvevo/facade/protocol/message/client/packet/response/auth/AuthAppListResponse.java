package com.lanvevo.facade.protocol.message.client.packet.response.auth;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;

/**
 * The apps (games) the user has authorised to use their account.
 */
public class AuthAppListResponse extends BaseMessage {

    private ImmutableList<AuthAppInfo> apps = ImmutableList.of();

    public ImmutableList<AuthAppInfo> getApps() {
        return apps;
    }

    public void setApps(ImmutableList<AuthAppInfo> apps) {
        this.apps = apps == null ? ImmutableList.<AuthAppInfo>of() : apps;
    }

    public static class AuthAppInfo {

        private final String appId;
        private final String name;
        private final String icon;

        public AuthAppInfo(String appId, String name, String icon) {
            this.appId = appId;
            this.name = name;
            this.icon = icon;
        }

        public String getAppId() {
            return appId;
        }

        public String getName() {
            return name;
        }

        /** The icon's path on the file server. */
        public String getIcon() {
            return icon;
        }
    }
}
