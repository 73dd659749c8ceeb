package com.lanvevo.app.data.entity.miniapp;

import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;

/**
 * A banner as stored locally: its id, image, target URL, what opening it does and the app it
 * belongs to.
 */
public final class BannerItem {
    private final long bannerId;
    private final String bannerUrl;
    private final String url;
    private final BannerUrlType urlType;
    private final String appId;

    public BannerItem(long bannerId, String bannerUrl, String url, BannerUrlType urlType, String appId) {
        this.bannerId = bannerId;
        this.bannerUrl = bannerUrl;
        this.url = url;
        this.urlType = urlType;
        this.appId = appId;
    }

    public long getBannerId() {
        return bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getUrl() {
        return url;
    }

    public BannerUrlType getUrlType() {
        return urlType;
    }

    public String getAppId() {
        return appId;
    }

    /** The banner as the game center shows it. */
    public com.lanvevo.app.net.api.service.response.model.app.AppListTarget.AppItem toAppItem() {
        return new com.lanvevo.app.net.api.service.response.model.app.AppListTarget.AppItem(bannerId, bannerUrl, url, urlType, appId);
    }
}
