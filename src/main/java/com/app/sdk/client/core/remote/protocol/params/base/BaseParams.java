package com.app.sdk.client.core.remote.protocol.params.base;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/**
 * The body of a request that carries no parameters of its own: an empty object, to which the
 * request adds the token.
 */
public class BaseParams {
    public static JsonObject toRequest() {
        return new ParamsBuilder().getParams();
    }
}
