package com.core.app.codec.format.map;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a list of rates, each an id ("id") with its value ("rt"), into a map by id. */
public final class RateMapParser extends ParamsReader {

    private RateMapParser() {
    }

    public static Map<Long, String> parseRates(JsonArray array) {
        Map<Long, String> rates = new LinkedHashMap<Long, String>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject rate = getParamsAt(array, i);
            rates.put(getLong(rate, "id"), getStringOrEmpty(rate, "rt"));
        }
        return rates;
    }
}
