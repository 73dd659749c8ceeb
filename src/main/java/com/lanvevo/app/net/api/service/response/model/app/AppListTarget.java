package com.lanvevo.app.net.api.service.response.model.app;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;
import java.util.List;

/**
 * AppListTarget.
 */
public class AppListTarget extends BaseMessage {
    private Object apps;

    public List<AppItem> getAppItems() {
        return new java.util.ArrayList<>();
    }

    public void setApps(Object a0) {
        this.apps = a0;
    }

    /**
 * AppItem.
 */
    public static class AppItem {
        private long appId;
        private String status;
        private String url;
        private BannerUrlType urlType;
        private String botId;

        public AppItem(long appId, String status, String url, BannerUrlType urlType, String botId) {
            this.appId = appId;
            this.status = status;
            this.url = url;
            this.urlType = urlType;
            this.botId = botId;
        }

        public long getAppId() {
            return appId;
        }

        public Object getId() {
            return null;
        }

        public String getImageUrl() {
            return "";
        }

        public Object getType() {
            return null;
        }

        public String getUrl() {
            return url;
        }

        public BannerItem toBannerItem() {
            return null;
        }
    }
}
