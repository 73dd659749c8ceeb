/*
 * Converts the quit-group system message between JSON and QuitGroup. The layout is the same as
 * MemberKickedCodec's, a user_list of user_id and user_rmk objects, but "tp" holds the quit type.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.c.e.b.c.a.group.QuitGroup;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public final class QuitGroupCodec extends ParamsWriter {

  public static QuitGroup parse(String message) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(message);
    List<GroupMember> members = new ArrayList<>();
    // Without user_list the result is a QuitGroup with an empty member list.
    if (params.has("user_list")) {
      JsonArray userList = getArray(params, "user_list");
      for (int i = 0; i < userList.size(); i++) {
        JsonObject userParams = getParamsAt(userList, i);
        long userId = getLong(userParams, "user_id");
        // An empty remark is stored as absent
        Optional<String> rmk = Optional.fromNullable(Strings.emptyToNull(getStringOrEmpty(userParams, "user_rmk")));
        // Each parsed member keeps only its id and optional remark; the other arguments are always
        // "", -1L and false.
        members.add(new GroupMember(userId, "", rmk, -1L, false));
      }
    }
    return new QuitGroup(members);
  }

  public static JsonObject encode(QuitGroup quitGroup) {
    JsonArray userList = newArray();
    for (GroupMember member : quitGroup.getMembers()) {
      JsonObject userParams = newParams();
      putLong(userParams, "user_id", member.getUserId());
      // or("") writes an absent alias as an empty string, which parse reads back as absent.
      putString(userParams, "user_rmk", member.getAlias().or(""));
      userList.add(userParams);
    }

    JsonObject params = newParams();
    putArray(params, "user_list", userList);
    // "tp" comes from the QUIT_GROUP constant, so the output is tagged as a quit even for an empty
    // member list.
    putInt(params, "tp", SystemMessageType.QUIT_GROUP.getValue());

    return params;
  }
}
