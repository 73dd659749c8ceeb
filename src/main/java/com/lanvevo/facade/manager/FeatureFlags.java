package com.lanvevo.facade.manager;

import com.client.sdk.core.api.remote.packet.inbound.model.TextHolder;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;

/**
 * FeatureFlags.
 */
public class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return "";
    }

    public ApiResult sendText(RequestCallback a0, TextHolder a1) {
        return null;
    }
}
