/*
 * Builds a JSON request body that holds only the platform, written as the string form of
 * getValue() and not as a number.
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;

public final class PlatformBody {

  public static JsonObject buildPlatformBody(PlatformInfo credential) {
    return new ParamsBuilder()
        .putString("platform", String.valueOf(credential.getPlatform().getValue()))
        .getParams();
  }
}
