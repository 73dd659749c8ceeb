/*
 * Builds a JSON request body with rid, pt and isc. An absent pt is sent as an empty string rather
 * than left out, unlike in ResourceFullBody.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIscInfo;

public final class ResourceIscBody {
  public static JsonObject buildResourceIscBody(ResourceIscInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("pt", param.getPt().or(""))
        .putBoolean("isc", param.getIsc())
        .getParams();
  }
}
