/*
 * Builds a JSON request body with the resource id under rid and the target uid under tuid, both as
 * longs, using the same keys as ResourceTuidBody.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidOnlyInfo;

public class ResourceTuidOnlyBody {
  public static JsonObject buildResourceTuidOnlyBody(ResourceTuidOnlyInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putLong("tuid", param.getTargetUid())
        .getParams();
  }
}
