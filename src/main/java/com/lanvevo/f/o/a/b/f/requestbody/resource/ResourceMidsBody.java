/*
 * Builds a JSON request body for a ResourceMidsInfo. rid is always written. uids is added as a
 * comma-joined string only when it is present and non-empty. mids is added only when there are
 * member groups, each group written as an object with its name under rmk and its members' mids
 * under mid.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.zenlavio.Reading;
import com.lanvevo.chat.roster.GroupInfo;
import com.lanvevo.sdk.service.api.common.codec.MidConverter;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;
import parrot.im.utils.StringUtils;

import java.util.List;

public final class ResourceMidsBody extends ParamsWriter {

  public static JsonObject buildResourceMidsBody(ResourceMidsInfo param) {
    JsonObject json = newParams();
    putLong(json, "rid", param.getResourceId());

    List<Long> uids = param.getUids().or(ImmutableList.<Long>of());
    if (!uids.isEmpty()) {
      putString(json, "uids", StringUtils.join(uids, ','));
    }

    List<GroupInfo> mids = param.getMemberGroups().or(ImmutableList.<GroupInfo>of());
    if (!mids.isEmpty()) {
      JsonArray array = newArray();
      for (GroupInfo it : mids) {
        String rmk = it.getName();

        // Unlike ResourceFullBody, this converts the members one at a time with MidConverter.toMid
        // and adds each result directly to the array.
        JsonArray mid = newArray();
        for (Reading member : it.getMemberList()) {
          mid.add(MidConverter.toMid(member));
        }

        JsonObject params = newParams();
        params.put("rmk", rmk);
        params.put("mid", mid);

        array.add(params);
      }
      putArray(json, "mids", array);
    }


    return json;
  }

}
