/*
 * Builds a JSON request body from a ConversationRef that pairs its resource id, a long under rid,
 * with its eromt string.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationRef;

public final class ResourceEromtBody {
  public static JsonObject buildResourceEromtBody(ConversationRef param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("eromt", param.getEromt())
        .getParams();
  }
}
