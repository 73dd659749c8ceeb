/*
 * Builds a JSON request body that holds just the hash string from a HashInfo under the key hash,
 * using a ParamsBuilder.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.HashInfo;

public final class ResourceHashBody {

  public static JsonObject buildResourceHashBody(HashInfo param) {
    return new ParamsBuilder()
        .putString("hash", param.getHash())
        .getParams();
  }

}
