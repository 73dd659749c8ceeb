/*
 * Converts a BotUserCard to and from JSON params. Parsing reads the user id under "uid" plus three
 * strings. Building writes the id, the avatar URL and the display name, plus the encoded id.
 */
package com.lanvevo.message.codec.card;

import com.d.a.l.b.c.a.card.BotUserCard;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public final class ContactCardCodec extends ParamsWriter {
  public static BotUserCard parseContactCard(String json) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(json);
    long uid = getLong(params, "uid");
    String encodedId = getStringOrEmpty(params, "");
    String avatarUrl = getStringOrEmpty(params, "");
    String displayName = getStringOrEmpty(params, "");
    return new BotUserCard(uid, encodedId, avatarUrl, displayName);
  }

  public static JsonObject buildContactCard(BotUserCard userCard) {
    // An absent encoded id is replaced by an empty string through or("") before it is passed to
    // putStringIfNotEmpty.
    return new ParamsBuilder()
        .putLong("uid", userCard.getUserId())
        .putString("", userCard.getAvatarUrl())
        .putString("", userCard.getDisplayName())
        .putStringIfNotEmpty("", userCard.getEncodedId().or(""))
        .getParams();
  }
}
