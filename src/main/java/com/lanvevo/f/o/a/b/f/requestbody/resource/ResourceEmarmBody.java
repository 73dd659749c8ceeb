/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the emarm string
 * taken from a ResourceEmarmInfo.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEmarmInfo;

public final class ResourceEmarmBody {

  public static JsonObject buildResourceEmarmBody(ResourceEmarmInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("emarm", param.getEmarm())
        .getParams();
  }
}
