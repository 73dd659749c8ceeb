/*
 * Builds a JSON request body that pairs the resource id, a long under rid, with the remark string
 * under rmk.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceRemarkInfo;

public final class ResourceRemarkBody {

  public static JsonObject buildResourceRemarkBody(ResourceRemarkInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("rmk", param.getRemark())
        .getParams();
  }

}
