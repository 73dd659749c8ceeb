package com.lanvevo.app.net.api.request.model.params.basic;

import com.brinoro.model.ClientOs;

/**
 * PagePlatformInfo.
 */
public class PagePlatformInfo {
    private int page;
    private ClientOs platform;

    public int getPage() {
        return page;
    }

    public ClientOs getPlatform() {
        return platform;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlatform(ClientOs platform) {
        this.platform = platform;
    }
}
