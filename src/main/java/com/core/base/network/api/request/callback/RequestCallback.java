package com.core.base.network.api.request.callback;

import com.lanvevo.android.cache.CacheConstants;

/**
 * RequestCallback.
 */
public class RequestCallback {
    public Object ActivityNavigator;
    public Object DeviceInfoCache;
    public Object MessageSender;
    public Object ReferenceChecker;
    public Object StringParser;

    public byte[] getRequestBody(CacheConstants a0) {
        return null;
    }

    public void onComplete(CacheConstants a0, boolean a1, byte[] a2, Object a3, Exception a4, boolean a5) {
    }

    public void onDownloadCancel(Object a0) {
    }

    public void onProgress(CacheConstants a0, long a1, long a2) {
    }

    public Object parseResponse(CacheConstants a0, boolean a1, byte[] a2) {
        return null;
    }

    public void startDownloading(Object a0) {
    }

    public static class CacheConstants {
    }

}
