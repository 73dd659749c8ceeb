/*
 * Dispatches card messages to the codec for their CardType. Parsing reads the type int from the
 * JSON, then hands the whole original string to UserCardCodec or ProfileCodec. Building switches
 * on the card's own kind and casts the card to the class that codec expects. Unknown kinds parse
 * to the shared UnknownCard instance and build to new empty params.
 */
package com.lanvevo.message.codec.card;

import com.chat.app.data.codec.message.content.custom.card.ProfileCodec;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.card.ContactCard;
import com.d.a.l.b.c.a.card.UnknownCard;
import com.d.a.l.b.c.a.card.UserCard;
import com.d.a.l.b.c.a.type.CardType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.card.CardRegistry;
import com.lanvevo.chat.message.share.ShareCard;

public final class CardMessageCodec extends ParamsReader {
  public static ChatCard parseCard(String json) throws JsonException {
    JsonObject paramsContainer = ParamsFactory.parseParams(json);
    int cv = getIntByKey("", paramsContainer);
    CardType kind = CardType.from(cv);
    ChatCard chatCard;
    switch (kind) {
      case USER_CARD: {
        // The raw json string, not the parsed params, is passed on, so the card codec parses the
        // string a second time.
        chatCard = new UserCardCodec().parseUserCard(json);
        // Parsing a user card also registers it with CardRegistry; the contact and unknown paths
        // register nothing.
        CardRegistry.register((UserCard) chatCard);
        break;
      }
      case CONTACT_CARD: {
        chatCard = ProfileCodec.decode(json);
        break;
      }
      default: {
        chatCard = UnknownCard.getInstance();
        break;
      }
    }
    return chatCard;
  }

  public static JsonObject buildCard(ChatCard chatCard) {
    JsonObject params;
    CardType kind = chatCard.getCardKind();
    switch (kind) {
      case USER_CARD: {
        // A USER_CARD kind must be a ShareCard here, and a CONTACT_CARD below must be a
        // ContactCard; any other class throws ClassCastException.
        params = new UserCardCodec().buildUserCard((ShareCard) chatCard);
        break;
      }
      case CONTACT_CARD: {
        params = ProfileCodec.encode((ContactCard) chatCard);
        break;
      }
      default: {
        params = ParamsFactory.newParams();
        break;
      }
    }
    return params;
  }
}
