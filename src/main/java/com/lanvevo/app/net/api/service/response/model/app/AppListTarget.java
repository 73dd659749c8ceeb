package com.lanvevo.app.net.api.service.response.model.app;

import com.lanvevo.app.net.api.service.response.model.app.AppListTarget.AppItem;
import com.lanvevo.chat.message.BaseMessage;
import java.util.List;

/**
 * AppListTarget.
 */
public class AppListTarget extends BaseMessage {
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
