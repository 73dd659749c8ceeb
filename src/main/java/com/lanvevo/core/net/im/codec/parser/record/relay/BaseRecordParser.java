/*
 * Assembles an AttachmentMessage from a record JSON object. The relay id comes from the subclass
 * through readRelayId, which reads "rlid" or "prlid" in this package. The other scalars and
 * senders come from readers inherited from BaseParser, and the link list comes from the "lnkitms"
 * array.
 */
package com.lanvevo.core.net.im.codec.parser.record.relay;

import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Sender;
import com.shared.chat.protocol.json.base.parser.record.BaseParser;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;

/**
 * Parses a record message together with its link items.
 */
abstract class BaseRecordParser extends BaseParser {

    /**
     * Final, so subclasses change only where the relay id is read. An absent original sender or
     * via extra reaches the constructor as null.
     */
    public final AttachmentMessage buildRecord(JsonObject json) {

        long relayId = readRelayId(json);
        long parentRelayId = readParentRelayId(json);

        long duration = readDuration(json);

        String link = readLink(json);

        Sender sender = readSender(json);
        Sender originalSender = readOriginalSender(json).orNull();
        EmotionExtra via = readVia(json).orNull();
        ImmutableList<LinkEntity> attachment = parseLinkItems(json);

        return new AttachmentMessage(relayId, duration, parentRelayId, link, sender, originalSender, via,
                attachment);
    }

    abstract long readRelayId(JsonObject json);

    private LinkEntity parseLink(JsonObject linkItem) {
        return new LinkEntity(getStringOrEmpty(linkItem, "lnk"));
    }

    private ImmutableList<LinkEntity> parseLinkItems(JsonObject json) {
        JsonArray array = getArray(json, "lnkitms");
        ImmutableList.Builder<LinkEntity> builder = new ImmutableList.Builder<>();
        // Every "lnkitms" entry must be an object, and each one's "lnk" (empty if missing) becomes
        // one LinkEntity, in array order.
        for (int i = 0; i != array.size(); ++i) {
            builder.add(parseLink(getParamsAt(array, i)));
        }
        return builder.build();
    }
}
