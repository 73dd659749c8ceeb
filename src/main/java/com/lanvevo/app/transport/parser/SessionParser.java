/*
 * Turns a session push into a SessionInfo that holds two optional parts: a PointDrawer built from
 * an optional integer field, and a PrivateChatList built from an array field. Each part is absent
 * when its field is missing, so callers must check both Optionals.
 */
package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.lanvevo.app.drawing.PointDrawer;
import com.lanvevo.app.transport.server.push.model.event.session.PrivateChatList;
import com.lanvevo.app.transport.server.push.model.event.session.SessionInfo;

public final class SessionParser extends ParamsReader {
  public static SessionInfo parse(JsonObject params) {
    Optional<PointDrawer> sessionType = parseSessionType(params);
    Optional<PrivateChatList> privateChatList = parsePrivateChats(params);
    return new SessionInfo(sessionType, privateChatList);
  }

  /**
   * The has check alone decides presence. If the key is present, even an empty array yields a
   * present but empty list.
   */
  private static Optional<PrivateChatList> parsePrivateChats(JsonObject params) {
    return params.has("")
        ? Optional.of(parsePrivateChats(getArray(params, "")))
        : Optional.<PrivateChatList>absent();
  }

  private static PrivateChatList parsePrivateChats(JsonArray array) {
    PrivateChatList result = new PrivateChatList();
    for (int i = 0; i < array.size(); i++) {
      JsonObject item = getParamsAt(array, i);
      ChatType type = ChatType.from(getIntByKey("", item));

      // Entries of any other chat type are skipped without error. Each kept entry pairs an id with
      // its type, and the key the id is read from depends on that type.
      if (type == ChatType.PRIVATE_CHAT) {
        result.add(getLong(item, "uid"), type);
      } else if (type == ChatType.SECURED_PRIVATE_CHAT) {
        result.add(getLong(item, ""), type);
      }
    }
    return result;
  }

  private static Optional<PointDrawer> parseSessionType(JsonObject params) {
    // Guava's transform maps a present integer through PointDrawer.from and leaves an absent value
    // absent.
    return getIntOptional(params, "").transform(new Function<Integer, PointDrawer>() {
      @Override
      public PointDrawer apply(Integer input) {
        return PointDrawer.from(input);
      }
    });
  }
}
