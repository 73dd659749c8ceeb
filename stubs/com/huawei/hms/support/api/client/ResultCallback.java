// Stand-in for Huawei HMS push 2.x (com.huawei.hms), served only by Huawei's own repository; it needs the HMS Core app on a device.
package com.huawei.hms.support.api.client;

/** Receives the result of a pending HMS call. */
public interface ResultCallback<R> {
    void onResult(R result);
}
