package com.lanvevo.android.helper;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/** Process-wide helpers set up at start: the shared HTTP client (with a 10 MB disk cache). */
public final class AppContextHelper {

    private static final AppContextHelper INSTANCE = new AppContextHelper();
    private static volatile OkHttpClient httpClient;

    private AppContextHelper() {
    }

    public static AppContextHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024))
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    /** The shared client; a plain one when init has not run yet. */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (INSTANCE) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }
}
