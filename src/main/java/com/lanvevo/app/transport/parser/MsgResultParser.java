package com.lanvevo.app.transport.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.common.MessageSend.Result;
import com.lanvevo.app.transport.core.message.model.incoming.result.MsgResultEvent;

public final class MsgResultParser extends ParamsReader {


    public static MsgResultEvent parse(JsonObject params) {
        int result = getIntOrMinusOne(params, "");
        long msrid = getLong(params, "msrid");
        Result sendResult = Result.from(result);
        // Defaults to false, and changes only when a data object is present and its flag can be
        // read without error.
        boolean rsGesture = false;
        if (params.has("data")) {
            try {
                // A JsonException thrown here is swallowed by the catch, so a malformed data value
                // costs only the flag and an event is still returned.
                rsGesture = getBoolean(params.getObject("data"), "rsgesture");
            } catch (JsonException ignore) {
                // ignore
            }
        }
        return new MsgResultEvent(sendResult, msrid, rsGesture);
    }
}
