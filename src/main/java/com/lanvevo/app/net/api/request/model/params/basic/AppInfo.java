package com.lanvevo.app.net.api.request.model.params.basic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The games a game-info query asks about, sent as the "app" parameter: one app id, or several
 * separated by commas. Each id may carry whether its version must be checked again.
 */
public class AppInfo {

    private final List<String> appIds = new ArrayList<>();
    private final boolean needCheckUpdate;

    public AppInfo(String appId, boolean needCheckUpdate) {
        this.appIds.add(appId);
        this.needCheckUpdate = needCheckUpdate;
    }

    public AppInfo(Map<String, Boolean> checkUpdateByAppId) {
        this.appIds.addAll(checkUpdateByAppId.keySet());
        this.needCheckUpdate = checkUpdateByAppId.containsValue(Boolean.TRUE);
    }

    public String getApp() {
        StringBuilder builder = new StringBuilder();
        for (String appId : appIds) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(appId);
        }
        return builder.toString();
    }

    public String getAppId() {
        return appIds.isEmpty() ? "" : appIds.get(0);
    }

    public boolean needCheckUpdate() {
        return needCheckUpdate;
    }
}
