/*
 * Builds a JSON request body with the hash string and the platform. The platform is sent as the
 * string form of its getValue() result, produced by String.valueOf.
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.HashPlatformInfo;

public final class HashBody {

  public static JsonObject buildHashBody(HashPlatformInfo credential) {
    return new ParamsBuilder()
        .putString("hash", credential.getHash())
        .putString("platform", String.valueOf(credential.getPlatform().getValue()))
        .getParams();
  }
}
