/*
 * Builds a JSON request body from a ResourceFullInfo whose fields are all optional, adding each
 * key only when a value is present. uids is written as one comma-joined string, mids as an array
 * of named member groups, and rn and pt as strings.
 */
package com.lanvevo.f.o.a.b.f.requestbody.resource;

import com.app.client.core.api.params.ParamsListConverter;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.roster.GroupInfo;
import com.lanvevo.sdk.service.api.common.codec.MidConverter;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import parrot.im.utils.StringUtils;

import java.util.List;

public final class ResourceFullBody extends ParamsWriter {
  public static JsonObject buildResourceFullBody(ResourceFullInfo param) {
    JsonObject json = newParams();
    // An absent list is treated as empty, and an empty list leaves uids out of the body instead of
    // sending an empty string.
    List<Long> uids = param.getUids().or(ImmutableList.<Long>of());
    if (!uids.isEmpty()) {
      putString(json, "uids", StringUtils.join(uids, ','));
    }

    List<GroupInfo> mids = param.getMemberGroups().or(ImmutableList.<GroupInfo>of());
    if (!mids.isEmpty()) {
      JsonArray array = newArray();
      for (GroupInfo it : mids) {
        String rmk = it.getName();

        // Converts the group's member list to mid strings with MidConverter, then turns those
        // strings into the JsonArray stored under mid.
        JsonArray mid = ParamsListConverter.fromStringList(MidConverter.toMids(it.getMemberList()));

        JsonObject params = newParams();
        params.put("rmk", rmk);
        params.put("mid", mid);

        array.add(params);
      }
      putArray(json, "mids", array);
    }

    Optional<String> op = param.getResourceName();
    // asSet() holds at most one element, so this loop writes rn only when the Optional has a
    // value.
    for (String rn : op.asSet()) {
      putString(json, "rn", rn);
    }

    op = param.getPt();
    for (String pt : op.asSet()) {
      putString(json, "pt", pt);
    }

    return json;
  }
}
