/*
 * Builds a JSON request body from a ResourceUserIdsInfo with the same shape as ResourceUidsBody:
 * rid as a long and uids as a JSON array made by ParamsListConverter.fromLongList.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsListConverter;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUserIdsInfo;

public class ResourceUserIdsBody extends ParamsWriter {
  public static JsonObject buildResourceUserIdsBody(ResourceUserIdsInfo param) {
     return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putArray("uids", ParamsListConverter.fromLongList(param.getUids()))
        .getParams();
  }
}
