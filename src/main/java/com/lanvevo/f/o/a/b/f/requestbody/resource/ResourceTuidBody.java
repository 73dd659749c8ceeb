/*
 * Builds a JSON request body with two long fields: the resource id under rid and the target uid
 * under tuid.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;

public final class ResourceTuidBody {
  public static JsonObject buildResourceTuidBody(ResourceTuidInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putLong("tuid", param.getTargetUid())
        .getParams();
  }
}
