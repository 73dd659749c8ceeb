/*
 * Converts link-preview content between its JSON string and a LinkContent: parse reads title, url,
 * desc and tburl, and encode writes the same four keys.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.LinkContent;

public final class LinkPreviewCodec {

    public static LinkContent parse(String str) throws JsonException {
        JsonObject params = ParamsWriter.parseParams(str);
        String stringOrEmpty = ParamsReader.getStringOrEmpty(params, "title");
        String stringOrEmpty2 = ParamsReader.getStringOrEmpty(params, "url");
        String stringOrNull = ParamsReader.getStringOrNull(params, "desc");
        // The constructor takes url before title, the reverse of the order they are read above,
        // then desc and tburl.
        return new LinkContent(stringOrEmpty2, stringOrEmpty, stringOrNull, ParamsReader.getStringOrNull(params, "tburl"));
    }

    public static JsonObject encode(LinkContent linkContent) {
        // Title and tburl go through putStringOptional, while desc and url go through putString.
        return new ParamsBuilder().putStringOptional("title", linkContent.getTitle()).putString("desc", linkContent.getDescription()).putString("url", linkContent.getUrl()).putStringOptional("tburl", linkContent.getIcon()).getParams();
    }
}
