package com.sdk.framework.transport.socket.packet.json;

import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.json.impl.JsonObjectImpl;

import java.util.Iterator;

/**
 * The parameters of one inbound frame {"LABEL": params}, together with its label. It is a json
 * object itself, holding the same values as the params it was made from.
 */
public class JsonPacket extends JsonObjectImpl {
    private final String label;

    public JsonPacket(String label, JsonObject params) {
        this.label = label;
        if (params != null) {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = params instanceof JsonObjectImpl ? ((JsonObjectImpl) params).get(key) : null;
                if (value == null) {
                    try {
                        value = params.getString(key);
                    } catch (Exception e) {
                        value = null;
                    }
                }
                put(key, value);
            }
        }
    }

    public String getLabel() {
        return label;
    }
}
