package com.core.base.common.lib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvevo.android.cache.ContextUtils;

/**
 * How this build runs: debug is true in a debuggable build (the trace log is written then), and the
 * map is AMap where Google Play services are missing, else Google Maps.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static boolean debug = isDebuggable();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean useAmap() {
        Context context = ContextUtils.getSharedContext();
        return context == null
                || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    private static boolean isDebuggable() {
        Context context = ContextUtils.getSharedContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
