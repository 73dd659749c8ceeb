/*
 * A thin singleton over RecentListManager: clearing the recent list, and setting or reading its
 * banners, are passed straight through, so the banners read back are whatever the manager holds.
 */
package com.lanvevo.facade.api;

import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.facade.manager.RecentListManager;

import java.util.List;

public class RecentListFacade {
    private static class Holder {
        private static final RecentListFacade instance = new RecentListFacade();
    }

    private RecentListFacade() {
    }

    public static RecentListFacade getInstance() {
        return RecentListFacade.Holder.instance;
    }

    private RecentListManager getManager() {
        return RecentListManager.getInstance();
    }

    public void clear() {
        getManager().clear();
    }

    public void setBanners(List<BannerItem> banners) {
        getManager().setBanners(banners);
    }

    public List<BannerItem> getBanners() {
        return getManager().getBanners();
    }

}
