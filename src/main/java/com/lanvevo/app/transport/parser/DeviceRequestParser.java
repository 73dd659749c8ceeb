package com.lanvevo.app.transport.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.device.DeviceRequestEvent;

public final class DeviceRequestParser extends ParamsReader {


    public static DeviceRequestEvent parse(JsonObject params) {
        long msuid = getLong(params, "msuid");
        long mstuid = getLong(params, "mstuid");
        int type = getIntByKey("", params);
        String referdevuuid = getStringOrEmpty(params, "referdevuuid");
        // The extra integer is read with 0 as the helper's default, and the type is passed on as a
        // raw int rather than mapped to an enum.
        int additional = getIntOrDefault(params, "", 0);
        return new DeviceRequestEvent(msuid, mstuid, type, referdevuuid, additional);
    }
}
