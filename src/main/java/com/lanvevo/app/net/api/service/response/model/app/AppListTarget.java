package com.lanvevo.app.net.api.service.response.model.app;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;
import java.util.ArrayList;
import java.util.List;

/**
 * The game center's banners (game/alist), in the order the server lists them.
 */
public class AppListTarget extends BaseMessage {
    private List<AppItem> apps = new ArrayList<>();

    public List<AppItem> getAppItems() {
        return apps;
    }

    public void setApps(List<AppItem> apps) {
        this.apps = apps;
    }

    /**
     * One banner: its id, its picture, where it leads, what opening it does (start a game or open
     * a page) and the app (game) it belongs to.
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

        /** The id of the game it opens ("app_id"). */
        public String getAppId() {
            return botId;
        }

        /** The banner's own id. */
        public long getId() {
            return appId;
        }

        public String getImageUrl() {
            return status;
        }

        public BannerUrlType getType() {
            return urlType;
        }

        public String getUrl() {
            return url;
        }

        /** The banner as the game center keeps it for when the list cannot be loaded. */
        public BannerItem toBannerItem() {
            return new BannerItem(appId, status, url, urlType, botId);
        }
    }
}
