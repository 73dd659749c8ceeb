/*
 * Builds a JSON request body from a GetGroupInviteInfoRequest that carries only its resource id,
 * written as a long under rid.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;

public final class ResourceOnlyBody {
  public static JsonObject buildResourceOnlyBody(GetGroupInviteInfoRequest param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .getParams();
  }
}
