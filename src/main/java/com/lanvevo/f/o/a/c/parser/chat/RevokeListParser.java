/*
 * Reads the ravl array of a revoke push. Each element becomes a TimestampedFlag of a timestamp and
 * a revoked flag, and the flags are kept in array order inside a RevokeList.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.chat.client.data.remote.sync.conversation.TimestampedFlag;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.chat.item.RevokeList;

import java.util.ArrayList;
import java.util.List;

public final class RevokeListParser extends ParamsReader {
  public static RevokeList parse(JsonObject params) {
    JsonArray revokes = getArray(params, "ravl");
    List<TimestampedFlag> list = new ArrayList<>();
    // An empty array gives a RevokeList over an empty list.
    for (int i = 0; i < revokes.size(); i++) {
      JsonObject revoke = getParamsAt(revokes, i);
      long timestamp = getLong(revoke, "");
      boolean revoked = getBoolean(revoke, "");
      list.add(new TimestampedFlag(timestamp, revoked));
    }
    return new RevokeList(list);
  }
}
