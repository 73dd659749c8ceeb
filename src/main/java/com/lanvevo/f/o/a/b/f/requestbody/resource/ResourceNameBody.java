/*
 * Builds a JSON request body with the resource id as a long under rid and the resource name string
 * under rn.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceNameInfo;

public final class ResourceNameBody {

  public static JsonObject buildResourceNameBody(ResourceNameInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("rn", param.getResourceName())
        .getParams();
  }

}
