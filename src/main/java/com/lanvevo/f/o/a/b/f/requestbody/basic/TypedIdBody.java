/*
 * Builds a JSON request body from a TypedIdPlatformInfo with three fields: type as a string, id as
 * a long, and platform as the string form of its getValue().
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.TypedIdPlatformInfo;

public final class TypedIdBody {

  public static JsonObject buildTypedIdBody(TypedIdPlatformInfo roster) {
    return new ParamsBuilder()
        .putString("type", roster.getType())
        .putLong("id", roster.getId())
        .putString("platform", String.valueOf(roster.getPlatform().getValue()))
        .getParams();
  }

}
