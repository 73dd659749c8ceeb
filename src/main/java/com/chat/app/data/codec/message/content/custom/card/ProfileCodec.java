/*
 * Converts a contact card between JSON and objects using the keys "rmk", "mn" and "nn". encode
 * also writes the card kind under "tp", which decode does not read. decode parses the input string
 * first and builds the card from the three string fields.
 */
package com.chat.app.data.codec.message.content.custom.card;

import com.d.a.l.b.c.a.card.ContactCard;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/** Json-based codec for {@link ContactCard}. */
public final class ProfileCodec extends ParamsWriter {
  public static ContactCard decode(String input) throws JsonException {
    JsonObject rawData = ParamsFactory.parse(input);

    String recommender = getStringOrEmpty(rawData, "rmk");
    String displayName = getStringOrEmpty(rawData, "mn");
    String nickname = getStringOrEmpty(rawData, "nn");
    return new ContactCard(recommender, displayName, nickname);
  }

  public static JsonObject encode(ContactCard profile) {
    return new ParamsBuilder()
        .putInt("tp", profile.getCardKind().getValue())
        .putString("rmk", profile.getUserId())
        .putString("mn", profile.getDisplayName())
        .putString("nn", profile.getAvatarUrl())
        .getParams();
  }
}
