/*
 * Builds a JsonObject with one entry, hash, copied from the HashQuery; unlike HashTypeParams, no
 * tp is sent.
 */
package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;

public final class HashParams {
    public static JsonObject buildHashParams(HashQuery request) {
        return new ParamsBuilder()
                .putString("hash", request.getHash())
                .getParams();
    }
}
