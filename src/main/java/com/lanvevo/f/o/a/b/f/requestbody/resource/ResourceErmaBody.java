/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the erma string
 * taken from a ResourceErmaInfo.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErmaInfo;

public final class ResourceErmaBody {
  public static JsonObject buildResourceErmaBody(ResourceErmaInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("erma", param.getErma())
        .getParams();
  }
}
