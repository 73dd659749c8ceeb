/*
 * Builds a JSON request body that contains only the resource id of a ResourceIdInfo, written as a
 * long under the key rid.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIdInfo;

public final class ResourceIdBody {
  public static JsonObject buildResourceIdBody(ResourceIdInfo credential) {
    return new ParamsBuilder()
        .putLong("rid", credential.getResourceId())
        .getParams();
  }
}
