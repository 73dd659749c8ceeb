package com.lanvevo.android.tools;

import android.os.Build;

/** Checks of the platform version the code runs on. */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= 9;
    }
}
