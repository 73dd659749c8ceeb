package com.lanvevo.app.transport.parser;

import com.base.network.socket.core.params.JsonParams;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.result.ParamMapEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ParamMapParser extends ParamsReader {


    /**
     * Keys that collectUnexcluded skips when it builds the header map copied into every data item.
     */
    private static final Set<String> EXCLUDED_KEYS = new HashSet<>(
            Arrays.asList("", ""));


    private static Map<String, String> collectUnexcluded(JsonObject jsonParams,
                                                         Set<String> excludedKeys) {
        // Every kept value is stored as a string through getStringOrEmpty, whatever its JSON type
        // was.
        Map<String, String> collect = new HashMap<>();
        Iterator<String> keys = jsonParams.keys();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            if (!excludedKeys.contains(key)) {
                collect.put(key, getStringOrEmpty(jsonParams, key));
            }
        }
        return collect;
    }


    // Copies the non-excluded top-level fields into every data item and wraps each item under the echo value as key.
    public static ParamMapEvent parse(JsonObject params) {
        String echo = getStringOrEmpty(params, "");
        JsonArray dataArray = getArray(params, "");
        List<JsonObject> parsed = new ArrayList<>();
        Map<String, String> header = collectUnexcluded(params, EXCLUDED_KEYS);
        // An empty data array gives an event that holds the echo value and an empty list.
        for (int i = 0; i < dataArray.size(); i++) {
            JsonObject dataItem = JsonParams.newParams();
            JsonObject oldParams = getParamsAt(dataArray, i);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // put overwrites, so a header field replaces an item field of the same name; for
                // example, with header {a:"1"}, item {b:2} and echo "x", the added object is
                // {"x":{b:2,a:"1"}}.
                oldParams.put(entry.getKey(), entry.getValue());
            }
            dataItem.put(echo, oldParams);
            parsed.add(dataItem);
        }
        return new ParamMapEvent(echo, parsed);
    }
}
