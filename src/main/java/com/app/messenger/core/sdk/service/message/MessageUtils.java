/*
 * Helpers that parse a JSON message string and reach its "data" member, using reader methods
 * inherited from ParamsReader.
 */
package com.app.messenger.core.sdk.service.message;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public class MessageUtils extends ParamsReader {
    public static JsonObject parseJson(String msg) throws JsonException {
        return ParamsFactory.parseParams(msg);
    }

    /**
     * Parses first and then reads "data", so a malformed string fails with JsonException before
     * any lookup.
     */
    public static JsonObject parseData(String msg) throws JsonException {
        return getDataObject(parseJson(msg));
    }

    /**
     * The array variant of the "data" lookup, for replies whose payload is a list rather than an
     * object.
     */
    protected static JsonArray getDataArray(JsonObject jo) {
        return getArray(jo, "data");
    }

    protected static JsonObject getDataObject(JsonObject jo) {
        return getParams(jo, "data");
    }
}
