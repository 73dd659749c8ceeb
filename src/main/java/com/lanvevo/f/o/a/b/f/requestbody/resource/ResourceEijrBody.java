/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the eijr string
 * taken from a ResourceEijrInfo.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEijrInfo;

public final class ResourceEijrBody {
  public static JsonObject buildResourceEijrBody(ResourceEijrInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("eijr", param.getEijr())
        .getParams();
  }
}
