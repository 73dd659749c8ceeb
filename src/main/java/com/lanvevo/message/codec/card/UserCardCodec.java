/*
 * Converts a ShareCard to and from JSON params, extending UserInfoEncoder for the user fields.
 * Parsing reads the id, three strings, and a count and a "mid" long that form the card's
 * SimpleReading, then sets the alias separately. Building starts from the superclass encode output
 * and adds the reading's count and duration.
 */
package com.lanvevo.message.codec.card;

import com.chat.app.data.codec.message.content.custom.card.UserInfoEncoder;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.lanvevo.chat.message.share.ShareCard;

public final class UserCardCodec extends UserInfoEncoder {
  public ShareCard parseUserCard(String json) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(json);
    long uid = ParamsReader.getLong(params, "uid");
    String avatarUrl = ParamsReader.getStringOrEmpty(params, "");
    String displayName = ParamsReader.getStringOrEmpty(params, "");
    String encodedId = ParamsReader.getStringOrEmpty(params, "");
    int count = ParamsReader.getIntByKey("", params);
    long mid = ParamsReader.getLong(params, "mid");
    SimpleReading reading = new SimpleReading(count, mid);
    ShareCard shareCard = new ShareCard(uid, avatarUrl, displayName, reading);
    // The alias is not a constructor argument, so it is set after the card is built.
    shareCard.setAlias(encodedId);
    return shareCard;
  }

  public JsonObject buildUserCard(ShareCard shareCard) {
    Reading payload = shareCard.getPayload();
    // The params that the parent encode returns seed the builder, so "cc" and "mid" are added on
    // top of whatever user fields encode wrote.
    return new ParamsBuilder(super.encode(shareCard))
        .putInt("cc", payload.getCount())
        .putLong("mid", payload.getDuration())
        .getParams();
  }
}
