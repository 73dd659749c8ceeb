/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the essd string
 * taken from a ResourceEssdInfo.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEssdInfo;

public final class ResourceEssdBody {
  public static JsonObject buildResourceEssdBody(ResourceEssdInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("essd", param.getEssd())
        .getParams();
  }
}
