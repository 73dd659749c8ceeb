/*
 * Builds a JSON request body that holds the caller-supplied rids string as its single field, rids.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class ResourceRidsStringBody {
  public static JsonObject buildResourceRidsStringBody(String rids) {
    return new ParamsBuilder()
        .putString("rids", rids)
        .getParams();
  }
}
