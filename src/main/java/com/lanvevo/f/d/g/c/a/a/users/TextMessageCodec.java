/*
 * Parses a JSON params string into a GeneralEvent that carries the value read from "text" with
 * getStringOrEmpty; only this parse direction exists.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.l.b.c.a.d.GeneralEvent;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class TextMessageCodec extends ParamsWriter {
    public static GeneralEvent parseTextMessage(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        String text = getStringOrEmpty(params, "text");
        return new GeneralEvent(text);
    }
}
