package com.lanvevo.app.net.api.service.response.model.app;

import com.lanvevo.app.net.api.service.response.model.app.AppListTarget.AppItem;
import java.util.List;

/**
 * AppListTarget.
 */
public class AppListTarget {
    private Object apps;

    public List<AppItem> getAppItems() {
        return null;
    }

    public void setApps(Object a0) {
        this.apps = a0;
    }

    public static class AppItem {
    }

}
