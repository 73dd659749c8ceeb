/*
 * Builds a JSON request body for a ResourceBanInfo with three fields: the resource id under rid,
 * the target uid under tuid, and the isBanned() flag as the boolean ban.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceBanInfo;

public final class ResourceBanBody {
  public static JsonObject buildResourceBanBody(ResourceBanInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putLong("tuid", param.getTargetUid())
        .putBoolean("ban", param.isBanned())
        .getParams();
  }
}
