/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the string from
 * getEernap() under the key eernap.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErnapInfo;

public final class ResourceErnapBody {
  public static JsonObject buildResourceErnapBody(ResourceErnapInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("eernap", param.getEernap())
        .getParams();
  }
}
