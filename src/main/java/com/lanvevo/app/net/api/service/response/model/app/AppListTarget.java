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
        private long bannerId;
        private String bannerUrl;
        private String url;
        private BannerUrlType urlType;
        private String appId;

        public AppItem(long bannerId, String bannerUrl, String url, BannerUrlType urlType, String appId) {
            this.bannerId = bannerId;
            this.bannerUrl = bannerUrl;
            this.url = url;
            this.urlType = urlType;
            this.appId = appId;
        }

        /** The id of the game it opens ("app_id"). */
        public String getAppId() {
            return appId;
        }

        /** The banner's own id. */
        public long getId() {
            return bannerId;
        }

        public String getImageUrl() {
            return bannerUrl;
        }

        public BannerUrlType getType() {
            return urlType;
        }

        public String getUrl() {
            return url;
        }

        /** The banner as the game center keeps it for when the list cannot be loaded. */
        public BannerItem toBannerItem() {
            return new BannerItem(bannerId, bannerUrl, url, urlType, appId);
        }
    }
}
