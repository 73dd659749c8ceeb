// Stand-in for Huawei HMS push 2.x (com.huawei.hms), served only by Huawei's own repository; it needs the HMS Core app on a device.
package com.huawei.hms.api;

/** An HMS API that a client is built for. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
