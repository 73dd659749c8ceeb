/*
 * Builds a JSON request body with the resource id under rid and the uid list under uids. The list
 * is turned into a JSON array by ParamsListConverter.fromLongList, not comma-joined as in
 * ResourceMidsBody.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsListConverter;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;

public final class ResourceUidsBody extends ParamsWriter {
  public static JsonObject buildResourceUidsBody(ResourceUidsInfo param) {
    return new ParamsBuilder()
        .putLong("rid", param.getResourceId())
        .putArray("uids", ParamsListConverter.fromLongList(param.getUids()))
        .getParams();
  }
}
