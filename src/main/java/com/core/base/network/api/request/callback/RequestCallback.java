package com.core.base.network.api.request.callback;

import com.lanvevo.android.cache.CacheConstants;

/**
 * RequestCallback.
 */
public interface RequestCallback {
    byte[] getRequestBody(CacheConstants a0);

    void onComplete(CacheConstants a0, boolean a1, byte[] a2, Object a3, Exception a4, boolean a5);

    void onProgress(CacheConstants a0, long a1, long a2);

    Object parseResponse(CacheConstants a0, boolean a1, byte[] a2);

    public static class CacheConstants {
    }

    public enum DeviceInfoCache {
        UNKNOWN
    }

    public enum ReferenceChecker {
        UNKNOWN
    }

    public enum StringParser {
        UNKNOWN
    }

}
