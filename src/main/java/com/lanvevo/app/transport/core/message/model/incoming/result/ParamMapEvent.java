package com.lanvevo.app.transport.core.message.model.incoming.result;

import com.d.b.b.a.o.json.JsonObject;
import java.util.List;

/**
 * ParamMapEvent.
 */
public class ParamMapEvent {
    private String echo;
    private List<JsonObject> parsed = new java.util.ArrayList<>();

    public ParamMapEvent(String echo, List<JsonObject> parsed) {
        this.echo = echo;
        this.parsed = parsed;
    }
}
