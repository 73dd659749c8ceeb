package com.lanvevo.file.download.cache;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.f.config.ServerEnvironment;

import java.io.File;

/**
 * Where downloaded files come from and whether they are already here: the resource server's base
 * URL, and the cache file of a URL (CacheManager).
 */
public final class DownloadCache implements com.platform.common.im.core.model.server.DownloadStore {

    private static final DownloadCache INSTANCE = new DownloadCache();

    private DownloadCache() {
    }

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    /** The resource server's base URL followed by path. */
    public String getBaseUrl(String path) {
        return ServerEnvironment.getInstance().getServerConfig().getPrimary().getResourceUrl() + (path == null ? "" : path);
    }

    /** A key suffix naming the server environment, so caches of different servers stay apart. */
    public String getString(String suffix) {
        return ServerEnvironment.getInstance().getEnvironment().name() + (suffix == null ? "" : suffix);
    }

    public boolean isCached(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        File file = new File(CacheManager.getInstance().getCachedFilePath(url, false));
        return file.isFile() && file.length() > 0;
    }

    public boolean contains(String path) {
        return isCached(path);
    }

    /** Downloads that failed while offline are asked for again by their screens; nothing is queued here. */
    public void onNetworkChanged() {
        LogUtil.debug("network changed: cached downloads unchanged");
    }
}
