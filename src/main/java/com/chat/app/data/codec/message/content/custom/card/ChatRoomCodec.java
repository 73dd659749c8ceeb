/*
 * Converts a group card to and from a JSON object with short keys: "rid" holds the id, "hash" the
 * group name, "rn" and "pt" the optional notice and avatar, and "jml" the member array. encode and
 * decode each hand members to per-member helpers. decode first parses the input string with
 * ParamsFactory, then rebuilds the card from the parsed fields.
 */
package com.chat.app.data.codec.message.content.custom.card;

import com.d.a.l.b.c.a.card.GroupCard;
import com.d.a.l.b.c.a.card.GroupCard.GroupMember;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/** Json-based codec for {@link GroupCard}. */
public final class ChatRoomCodec extends ParamsWriter {
  public static JsonObject encode(GroupCard group) {
    return new ParamsBuilder()
        .putLong("rid", group.getGroupId())
        .putString("hash", group.getGroupName())
        .putStringOptional("rn", group.getOptionalNotice())
        .putStringOptional("pt", group.getOptionalAvatar())
        .putArray("jml", encodeMembers(group.getMembers()))
        .getParams();
  }

  public static GroupCard decode(String input) throws JsonException {
    JsonObject rawData = ParamsFactory.parse(input);

    long id = getLong(rawData, "rid");
    String hash = getStringOrEmpty(rawData, "hash");
    Optional<String> notice = getStringOptional(rawData, "rn");
    Optional<String> avatar = getStringOptional(rawData, "pt");
    ImmutableList<GroupMember> members = decodeMembers(rawData);

    // A missing "rn" or "pt" key becomes a null argument through orNull, not an empty string.
    return new GroupCard(id, hash, notice.orNull(), avatar.orNull(), members);
  }

  private static JsonObject encodeMember(GroupMember member) {
    return new ParamsBuilder()
        .putString("unk", member.getUserId())
        .putStringOptional("pt", member.getOptionalNickname())
        .getParams();
  }

  private static GroupMember decodeMember(JsonObject rawData) {
    String id = getStringOrEmpty(rawData, "unk");
    Optional<String> nickname = getStringOptional(rawData, "pt");
    return new GroupMember(id, nickname.orNull());
  }

  private static ImmutableList<GroupMember> decodeMembers(JsonObject rawData) {
    List<GroupMember> members = new ArrayList<>();

    // A missing "jml" key is not an error; the card is then built with an empty member list.
    if (rawData.has("jml")) {
      JsonArray destination = getArray(rawData, "jml");
      // Members are decoded in array order, so the list keeps the order that encodeMembers wrote.
      for (int i = 0; i < destination.size(); i++) {
        JsonObject member = getParamsAt(destination, i);
        members.add(decodeMember(member));
      }
    }

    // Copying into an ImmutableList matches the card constructor's type, and callers cannot change
    // the decoded list.
    return ImmutableList.copyOf(members);
  }

  private static JsonArray encodeMembers(ImmutableList<GroupMember> members) {
    JsonArray destination = newArray();

    // An empty member list still writes "jml" as an empty array, which decodeMembers reads back as
    // no members.
    for (GroupMember member : members) {
      destination.add(encodeMember(member));
    }

    return destination;
  }
}
