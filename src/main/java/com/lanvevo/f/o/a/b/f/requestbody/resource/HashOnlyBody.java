/*
 * Builds a JSON request body that holds only the hash string from a HashOnlyInfo, under the key
 * hash, using a ParamsBuilder.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;

public final class HashOnlyBody {

  public static JsonObject buildHashOnlyBody(HashOnlyInfo param) {
    return new ParamsBuilder()
        .putString("hash", param.getHash())
        .getParams();
  }
}
