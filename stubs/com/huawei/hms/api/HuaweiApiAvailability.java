// Stand-in for Huawei HMS push 2.x (com.huawei.hms), served only by Huawei's own repository; it needs the HMS Core app on a device.
package com.huawei.hms.api;

/** Whether an HMS error can be solved by the user (e.g. by installing HMS Core). */
public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Without HMS Core there is nothing the user could resolve inside this app. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
