/*
 * Builds a JSON request body with platform and page, both written as strings: the platform from
 * getValue() and the page through String.valueOf, so page 2 is sent as the string 2.
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;

public final class PagePlatformBody {

  public static JsonObject buildPagePlatformBody(PagePlatformInfo credential) {
    return new ParamsBuilder()
        .putString("platform", String.valueOf(credential.getPlatform().getValue()))
        .putString("page", String.valueOf(credential.getPage()))
        .getParams();
  }
}
