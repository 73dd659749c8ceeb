/*
 * Builds a JSON request body that carries the keyword from a KeywordInfo under the short key kw,
 * using a ParamsBuilder.
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;

public final class KeywordBody {

  public static JsonObject buildKeywordBody(KeywordInfo credential) {
    return new ParamsBuilder()
        .putString("kw", credential.getKeyword())
        .getParams();
  }
}
