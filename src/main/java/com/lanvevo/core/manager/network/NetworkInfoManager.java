package com.lanvevo.core.manager.network;

import com.platform.client.service.NetworkInfoService;

/**
 * The network information the platform client asks for; registered as the NetworkInfoService.
 */
public final class NetworkInfoManager implements NetworkInfoService {

    private static final NetworkInfoManager INSTANCE = new NetworkInfoManager();

    private NetworkInfoManager() {
    }

    public static NetworkInfoManager getInstance() {
        return INSTANCE;
    }
}
