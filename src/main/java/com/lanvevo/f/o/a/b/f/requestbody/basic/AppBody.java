/*
 * Builds a JSON request body with a single string field, app, copied from the given AppInfo
 * through a ParamsBuilder.
 */
package com.lanvevo.f.o.a.b.f.requestbody.basic;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;

public class AppBody {

  public static JsonObject buildAppBody(AppInfo credential) {
    return new ParamsBuilder()
        .putString("app", credential.getApp())
        .getParams();
  }
}
