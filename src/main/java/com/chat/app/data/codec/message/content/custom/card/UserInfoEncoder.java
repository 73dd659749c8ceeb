package com.chat.app.data.codec.message.content.custom.card;

import com.d.a.l.b.c.a.card.UserCard;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Json-based encoder for {@link UserCard}. */
public class UserInfoEncoder {

  /**
   * Writes the card kind under "tp" plus the id and three string fields. This class has no decode counterpart.
   */
  protected JsonObject encode(UserCard profile) {
    return new ParamsBuilder()
        .putInt("tp", profile.getCardKind().getValue())
        .putLong("uid", profile.getRowId())
        .putString("unk", profile.getAccountName())
        .putString("avt", profile.getAvatar())
        .putString("sig", profile.getSignature())
        .getParams();
  }

}
