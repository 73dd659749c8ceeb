/*
 * Builds a JSON request body from a ConversationState that pairs its resource id, a long under
 * rid, with its ermarm string.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationState;

public final class ResourceErmarmBody {
  public static JsonObject buildResourceErmarmBody(ConversationState param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putString("ermarm", param.getErmarm())
        .getParams();
  }
}
