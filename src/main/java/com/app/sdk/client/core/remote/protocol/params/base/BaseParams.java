package com.app.sdk.client.core.remote.protocol.params.base;

import com.d.b.b.a.o.json.JsonObject;

/**
 * BaseParams.
 */
public class BaseParams {
    public static JsonObject toRequest() {
        return null;
    }
}
