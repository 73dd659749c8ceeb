/*
 * Stores predefined message content as a JSON object with a single integer "type", the value of
 * its PredefinedType, and reads it back through PredefinedType.from.
 */
package com.lanvevo.f.d.g.message.content;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.PredefinedContent;

public final class PredefinedContentParser extends ParamsWriter {

    public static JsonObject toPredefinedJson(PredefinedContent predefined) {
        return new ParamsBuilder()
                .putInt("type", predefined.getPredefinedType().getValue())
                .getParams();
    }

    /**
     * A missing "type" key falls back to the UNKNOWN value, so an empty object such as {} yields
     * whatever from() maps that value to.
     */
    public static PredefinedContent parsePredefined(String json) throws JsonException {
        int typeValue = getIntOrDefault(ParamsFactory.parseParams(json), "type",
                PredefinedContent.PredefinedType.UNKNOWN.getValue());
        return new PredefinedContent(PredefinedContent.PredefinedType.from(typeValue));
    }
}
