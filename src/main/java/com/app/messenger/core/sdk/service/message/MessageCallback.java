/*
 * Callback that reports an outcome as a single integer status code.
 */
package com.app.messenger.core.sdk.service.message;

public interface MessageCallback {
    void onStatusCode(int statusCode);
}
