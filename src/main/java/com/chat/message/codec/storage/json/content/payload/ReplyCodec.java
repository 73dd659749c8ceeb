/*
 * Converts text message content between its JSON string and a TextContent made of a TextBody and
 * an optional quoted message. parse reads the text, decodes rinfo through parseReplyInfo and
 * entities through EntityCodec; encode writes the text and adds rinfo and entities only when there
 * is something to write.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.text.body.TextBody;
import com.google.common.collect.ImmutableList;

public final class ReplyCodec extends ParamsWriter {

    public static TextContent parse(String str) throws JsonException {
        TextContent textContent;
        JsonObject parseParams = ParamsFactory.parseParams(str);
        String stringOrEmpty = getStringOrEmpty(parseParams, "");
        TextContent.QuotedMessage quotedMessage = null;
        // A malformed rinfo object is logged and dropped, leaving quotedMessage null, so the text
        // still parses.
        if (parseParams.has("rinfo")) {
            try {
                quotedMessage = parseReplyInfo(parseParams.getObject("rinfo"));
            } catch (JsonException e) {
                LogUtil.log(e);
            }
        }
        // Without an entities key the TextBody is built from the text alone.
        if (parseParams.has("entities")) {
            textContent = new TextContent(new TextBody(stringOrEmpty, EntityCodec.parseEntities(getArray(parseParams, "entities"))), quotedMessage);
        } else {
            textContent = new TextContent(new TextBody(stringOrEmpty), quotedMessage);
        }
        return textContent;
    }

    public static JsonObject encode(TextContent textContent) {
        ParamsBuilder putString = new ParamsBuilder().putString("", textContent.getBody().getText());
        // rinfo is written only when the content has a reference, so parse finds no key and leaves
        // the quote null.
        if (textContent.hasReference()) {
            putString.putParams("rinfo", encodeReplyInfo(textContent.getReference()));
        }
        ImmutableList<TextBody.Entity> entities = textContent.getBody().getEntities();
        // An empty entity list omits the key, and parse then takes the text-only TextBody branch.
        if (!entities.isEmpty()) {
            putString.putArray("entities", EntityCodec.encodeEntities(entities));
        }
        return putString.getParams();
    }

    public static JsonObject encodeReplyInfo(TextContent.QuotedMessage quotedMessage) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // A null quote gives an empty object rather than null.
        if (quotedMessage != null) {
            paramsBuilder.putLong("ruid", quotedMessage.getUserId()).putString("ruuid", quotedMessage.getUuid()).putString("rname", quotedMessage.getSenderName()).putInt("rtype", quotedMessage.getType().getValue()).putString("rurl", quotedMessage.getThumbnailPath()).putString("rfid", quotedMessage.getMediaPath()).putString("rcontent", quotedMessage.getSummary());
        }
        return paramsBuilder.getParams();
    }

    public static TextContent.QuotedMessage parseReplyInfo(JsonObject jsonObject) {
        // A null object gives a null quote.
        if (jsonObject == null) {
            return null;
        }
        // rtype defaults to 0 before ContentType.from maps it; constructor order is ruid, ruuid,
        // rcontent, rname, type, rurl, rfid, unlike the write order in encodeReplyInfo.
        return new TextContent.QuotedMessage(getLong(jsonObject, "ruid"), getStringOrEmpty(jsonObject, "ruuid"), getStringOrEmpty(jsonObject, "rcontent"), getStringOrEmpty(jsonObject, "rname"), MessageContent.ContentType.from(getIntOrDefault(jsonObject, "rtype", 0)), getStringOrEmpty(jsonObject, "rurl"), getStringOrEmpty(jsonObject, "rfid"));
    }
}
