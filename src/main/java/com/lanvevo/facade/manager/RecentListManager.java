package com.lanvevo.facade.manager;

import com.lanvevo.app.data.entity.miniapp.BannerItem;
import java.util.List;

/**
 * RecentListManager.
 */
public class RecentListManager {
    private static final RecentListManager INSTANCE = new RecentListManager();

    private List<BannerItem> banners = new java.util.ArrayList<>();

    public Object clear() {
        return null;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public static RecentListManager getInstance() {
        return INSTANCE;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }
}
