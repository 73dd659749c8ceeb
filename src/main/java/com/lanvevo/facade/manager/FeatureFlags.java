package com.lanvevo.facade.manager;

import com.client.sdk.core.api.remote.packet.inbound.model.TextHolder;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.types.category.CategoryTypes;
import com.client.sdk.core.api.remote.packet.inbound.http.appinit.AppInitConfigData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FeatureFlags.
 */
public class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /**
     * Module switches from the last app-init config. A module it does not list is open: no request
     * in the app fetches that config, so nothing would ever open one.
     */
    private final Map<CategoryTypes.Categories.CategoryKind, Boolean> openModules = new ConcurrentHashMap<>();

    public void setOpenModules(List<AppInitConfigData.OpenModule> modules) {
        openModules.clear();
        if (modules == null) {
            return;
        }
        for (AppInitConfigData.OpenModule module : modules) {
            if (module.getManageModule() != null) {
                openModules.put(module.getManageModule(), module.getEnabled());
            }
        }
    }

    public boolean isFeatureEnabled(CategoryTypes.Categories.CategoryKind category) {
        Boolean enabled = category == null ? null : openModules.get(category);
        return enabled == null || enabled;
    }

    public String getValue() {
        return "";
    }

    public ApiResult sendText(RequestCallback channel, TextHolder holder) {
        return null;
    }
}
