/*
 * Reads and writes the mute-users message, a user_list whose entries hold only user_id. It maps to
 * a MuteUserInGroup whose ids keep the list order.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.c.e.b.c.a.group.MuteUserInGroup;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MuteUserCodec extends ParamsWriter {

  public static MuteUserInGroup parse(String message) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(message);
    List<Long> mutedUserIdList = new ArrayList<> ();
    // Unlike the kick and quit codecs, there is no has() check first, so a missing user_list is
    // handled however getArray handles it.
    JsonArray userList = getArray(params, "user_list");
    for (int i = 0; i < userList.size(); i++) {
      JsonObject userParams = getParamsAt(userList, i);
      long userId = getLong(userParams, "user_id");
      mutedUserIdList.add(userId);
    }

    return new MuteUserInGroup(mutedUserIdList);
  }

  public static JsonObject encode(MuteUserInGroup muteUserInGroup) {
    JsonArray userList = newArray();
    for (long userId: muteUserInGroup.getUserIds()) {
      // Each id is wrapped in its own object. For example, ids [5, 9] become user_list
      // [{"user_id":5},{"user_id":9}].
      JsonObject params = new ParamsBuilder()
              .putLong("user_id", userId)
              .getParams();
      userList.add(params);
    }

    return new ParamsBuilder()
            .putArray("user_list", userList)
            .putInt("tp", SystemMessageType.MUTE_USER_IN_GROUP.getValue())
            .getParams();
  }
}
