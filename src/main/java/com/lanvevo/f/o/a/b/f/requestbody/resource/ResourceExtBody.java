/*
 * Builds a JSON request body that holds only the resource id of an ExitGroupRequest under rid. The
 * class extends ParamsWriter, but the body itself is built with a ParamsBuilder.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;

public final class ResourceExtBody extends ParamsWriter {
  public static JsonObject buildResourceExtBody(ExitGroupRequest param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .getParams();
  }
}
