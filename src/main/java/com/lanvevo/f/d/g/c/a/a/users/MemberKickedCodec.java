/*
 * Converts the kicked-members system message between JSON and MemberKickedOutOfGroup. On the wire
 * it is a user_list of user_id and user_rmk objects, tagged with the kick type under "tp".
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.c.e.b.c.a.group.MemberKickedOutOfGroup;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

final class MemberKickedCodec extends ParamsWriter {

  public static MemberKickedOutOfGroup parse(String json) throws JsonException {
    final JsonObject params = ParamsFactory.parseParams(json);


    List<GroupMember> members = new ArrayList<>();
    // A missing user_list gives an empty member list instead of an error.
    if (params.has("user_list")) {
      JsonArray userList = getArray(params, "user_list");
      for (int i = 0; i < userList.size(); i++) {
        JsonObject userParams = getParamsAt (userList, i);
        long userId = getLong(userParams, "user_id");
        // An empty remark is stored as absent
        Optional<String> rmk = Optional.fromNullable(Strings.emptyToNull(getStringOrEmpty(userParams, "user_rmk")));
        // Only the id and remark are in the JSON. Every member read back gets "", -1L and false
        // for the remaining constructor arguments.
        members.add(new GroupMember(userId, "", rmk, -1L, false));
      }
    }

    return new MemberKickedOutOfGroup(members);
  }

  public static JsonObject encode(MemberKickedOutOfGroup memberKicked) {
    JsonArray userList = newArray();
    for (GroupMember member : memberKicked.getMembers()) {
      JsonObject userParams = newParams();
      putLong(userParams, "user_id", member.getUserId());
      // An absent alias is written as "", and parse turns "" back into absent. For example, no
      // alias becomes "user_rmk":"", which becomes Optional.absent() again.
      putString(userParams, "user_rmk", member.getAlias().or(""));
      userList.add(userParams);
    }

    JsonObject params = newParams();
    putArray(params, "user_list", userList);
    // The type is this fixed constant, not read from the event; user_list is written even when
    // there are no members.
    putInt(params, "tp", SystemMessageType.MEMBER_KICKED_OUT_OF_GROUP.getValue());

    return params;
  }
}
